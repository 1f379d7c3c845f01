// Stand-in for the var3d framework: a JSON array, handing on to org.json.
package var3d.net.center.json;

public class JSONArray {
	final org.json.JSONArray json;

	public JSONArray() {
		json = new org.json.JSONArray();
	}

	JSONArray(org.json.JSONArray json) {
		this.json = json;
	}

	public JSONArray put(JSONObject value) {
		json.put(value.json);
		return this;
	}

	public int length() {
		return json.length();
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(json.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
