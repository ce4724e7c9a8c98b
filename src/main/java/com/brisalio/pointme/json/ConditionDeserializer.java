/*
 * Builds a Condition from two optional integer bounds, reading each one separately so a single
 * missing bound leaves only that side open.
 */
package com.brisalio.pointme.json;

import com.brisalio.pointme.model.Condition;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Reads a condition object with optional inclusive bounds: {"min": -70, "max": -40}.
 * A missing or null bound is open, so {} accepts anything.
 */
public class ConditionDeserializer implements JsonDeserializer<Condition> {

    public ConditionDeserializer() {
    }

    @Override
    public Condition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        // The Condition starts as non-azimuth; callers that want circular degrees call
        // setConditionIsAzimuth afterwards.
        return new Condition(readBound(object, "min"), readBound(object, "max"));
    }

    private static Integer readBound(JsonObject object, String name) {
        JsonElement bound = object.get(name);
        // Returning Integer rather than int is what lets a bound stay unset; a value that is not a
        // number throws from getAsInt.
        return bound == null || bound.isJsonNull() ? null : bound.getAsInt();
    }
}
