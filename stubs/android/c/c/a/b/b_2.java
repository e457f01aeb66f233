/*
 * Stand-in for xUtils 2's HttpException (obfuscated name c.c.a.b.b_2): the failure handed to
 * RequestCallBack.onFailure by the upload stand-in (c.c.a.c_2).
 */
package c.c.a.b;

public class b_2 extends Exception {

	/**
	 * The message is the cause's getMessage, whereas Exception(cause) would give the cause's
	 * toString.
	 */
	public b_2(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
