// Stands in for the meeting server: its stored files (seeded, generated images, uploads) and their downloads.
package meetingserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Seed section "files": [{"id", "name", "path"}] loads a file kept under stubs/server/ (path
 * relative to it), [{"id", "name", "color"}] makes a small one-colour PNG. Each file is served at
 * GET /files/{id}/{name} (see url()) and by fileId from POST /pad/mmt/mtFiles/getFile.
 */
public final class Files {
	public static final class StoredFile {
		public final String id, name;
		public final byte[] data;

		StoredFile(String id, String name, byte[] data) {
			this.id = id;
			this.name = name;
			this.data = data;
		}

		String contentType() {
			String n = name.toLowerCase();
			if (n.endsWith(".png")) {
				return "image/png";
			} else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
				return "image/jpeg";
			} else if (n.endsWith(".pdf")) {
				return "application/pdf";
			} else if (n.endsWith(".mp4")) {
				return "video/mp4";
			}
			return "application/octet-stream";
		}
	}

	static final class Seeded {
		String id, name, path, color;
	}

	private final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();
	private int uploads;

	void load(List<Seeded> seeded) throws IOException {
		for (Seeded f : seeded) {
			byte[] data = f.path != null ? State.read(State.open(f.path)) : png(f.color);
			put(f.id, f.name, data);
		}
	}

	void clear() {
		files.clear();
		uploads = 0;
	}

	public StoredFile get(String id) {
		return id == null ? null : files.get(id);
	}

	public StoredFile put(String id, String name, byte[] data) {
		StoredFile f = new StoredFile(id, name, data);
		files.put(id, f);
		return f;
	}

	/** Stores a new file under a fresh id. */
	public StoredFile add(String name, byte[] data) {
		uploads++;
		return put("up" + uploads, name, data);
	}

	/** The path the file is served at; Call.url() puts the host in front. */
	public static String path(StoredFile f) {
		try {
			return "/files/" + f.id + "/" + URLEncoder.encode(f.name, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	void install(MeetingServer s) {
		// documents: the app posts fileId, loginKey, mtId (loginKey checked by the base)
		s.post("/pad/mmt/mtFiles/getFile", c -> Fail.unless(get(c.param("fileId")), "文件不存在"));
	}

	/** GET /files/{id}/{name} */
	StoredFile byPath(String path) {
		String rest = path.substring("/files/".length());
		int slash = rest.indexOf('/');
		return get(slash < 0 ? rest : rest.substring(0, slash));
	}

	static byte[] png(String color) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.decode(color == null ? "#808080" : color).getRGB();
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
