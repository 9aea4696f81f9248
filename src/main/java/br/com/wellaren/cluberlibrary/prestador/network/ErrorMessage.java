package br.com.wellaren.cluberlibrary.prestador.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error answer of the web service: {"error": {"code": 404, "message": "...", "obj": {...}}}.
 * "obj" is optional and kept as its JSON text. A message with code 0 and no text is "empty": it
 * stands for no answer at all (server down), which VolleyController sends to the backup server.
 */
public class ErrorMessage {

    private int code;
    private String message;
    private String obj;

    public ErrorMessage() {
    }

    public ErrorMessage(String message) {
        this.message = message;
    }

    public ErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ErrorMessage parseJSON(JSONObject jsonObject) throws JSONException {
        // Both the wrapped form and a bare error object are read. Without an "error" key, the
        // top-level object is taken as the error itself.
        JSONObject error = jsonObject.optJSONObject("error");
        if (error == null) {
            error = jsonObject;
        }
        // A missing code becomes 0 and a missing message becomes "". An object with neither
        // therefore parses as an empty error.
        ErrorMessage errorMessage = new ErrorMessage(error.optInt("code", 0), error.optString("message", ""));
        Object obj = error.opt("obj");
        // JSON null is skipped, so obj stays null instead of holding the text "null".
        if (obj != null && obj != JSONObject.NULL) {
            errorMessage.obj = obj.toString();
        }
        return errorMessage;
    }

    /**
     * Builds the wrapped form that parseJSON reads back.
     */
    public static JSONObject getJSON(int code, String message) throws JSONException {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("message", message);
        return new JSONObject().put("error", error);
    }

    /**
     * Code 0 with text, or a nonzero code with no text, is not empty.
     */
    public boolean isEmptyError() {
        return code == 0 && TextUtils.isEmpty(message);
    }

    public String getMessageOrDefault(String defaultMessage) {
        return TextUtils.isEmpty(message) ? defaultMessage : message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "ErrorMessage{code=" + code + ", message=" + message + ", obj=" + obj + "}";
    }
}
