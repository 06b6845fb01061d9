/*
 * Two-method contract the readers implement: a numeric result code and a message string.
 */
package hong.cai.reader;

public interface Reader {
	public int geteCode();
	public String geteString();
}
