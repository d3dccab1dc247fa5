/*
 * Stand-in for the app's backend (api.carapp.example): one action handler of the in-memory server.
 */
package carapp.server;

import com.google.gson.JsonObject;

/** Handles one actId: takes the request JSON, returns the whole reply (start from CarAppServer.ok). */
public interface Action {

    /** A thrown exception becomes {code:0, errMsg:<its message>}. */
    JsonObject handle(JsonObject req) throws Exception;
}
