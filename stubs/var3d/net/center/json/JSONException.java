// Stand-in for the var3d framework: the checked error of its JSON classes.
package var3d.net.center.json;

public class JSONException extends Exception {
	public JSONException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
