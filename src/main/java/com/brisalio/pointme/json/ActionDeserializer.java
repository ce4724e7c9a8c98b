/*
 * Turns one JSON action into the matching Action subclass for Gson. The value may be an object or
 * a string whose text is itself JSON. Either way the object's "type" member picks the subclass,
 * and the context then fills that class's fields, so the concrete classes need no deserializer of
 * their own.
 */
package com.brisalio.pointme.json;

import com.brisalio.pointme.model.action.Action;
import com.brisalio.pointme.model.action.LaunchAdvertAction;
import com.brisalio.pointme.model.action.LaunchStopAction;
import com.brisalio.pointme.model.action.LaunchTourAction;
import com.brisalio.pointme.model.action.LaunchWebAction;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Reads an action object, or a string holding one. Its "type" picks the class: "tour" (tourId),
 * "stop" (stopId, autoplay), "web" (urls) or "advert" (uuidOfBeaconWithVideoSyncData, adverts of
 * url and videoTimeSeconds).
 */
public class ActionDeserializer implements JsonDeserializer<Action> {

    public ActionDeserializer() {
    }

    @Override
    public Action deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A string primitive is parsed again as JSON text, so an action stored as an escaped
        // string reads like an inline object.
        if (json.isJsonPrimitive()) {
            json = JsonParser.parseString(json.getAsString());
        }
        JsonObject object = json.getAsJsonObject();
        // The type member is required: without it this line throws before the switch is reached.
        String type = object.get("type").getAsString();
        switch (type) {
            case "tour":
                // Asking for the concrete class, not Action, keeps Gson from routing back into
                // this deserializer.
                return context.deserialize(object, LaunchTourAction.class);
            case "stop":
                return context.deserialize(object, LaunchStopAction.class);
            case "web":
                return context.deserialize(object, LaunchWebAction.class);
            case "advert":
                return context.deserialize(object, LaunchAdvertAction.class);
            default:
                throw new JsonParseException("Unknown action type '" + type + "'");
        }
    }
}
