/*
 * Stand-in for xUtils 2's ResponseInfo (obfuscated name c.c.a.c.e_2): field b is the result, the
 * response body, handed to RequestCallBack.onSuccess by the upload stand-in (c.c.a.c_2).
 */
package c.c.a.c;

public class e_2<T> {

	public final T b;

	public e_2(T result) {
		this.b = result;
	}
}
