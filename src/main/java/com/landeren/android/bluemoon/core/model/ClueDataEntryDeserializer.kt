/*
 * Gson deserializer that builds a ClueDataEntry by hand, so one model can hold a "value" field
 * that arrives either as an array or as a single object. The type, id and date keys are read as
 * strings. The value is passed through the Gson context into whichever field matches its shape.
 */
package com.landeren.android.bluemoon.core.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Used to deserialize the Json directly without having two different models
 * that have the same properties except for the content of the "value" field.
 */
class ClueDataEntryDeserializer : JsonDeserializer<ClueDataEntry?> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ClueDataEntry {
        json?.asJsonObject?.let { jObj ->
            val type: String? = jObj.get("type")?.asString
            val id: String? = jObj.get("id")?.asString
            val date: String? = jObj.get("date")?.asString

            var clueValueList: List<ClueValue>? = null
            var clueValue: ClueValue? = null
            // A missing, null or primitive "value" leaves both fields null. An array fills only
            // clueValueList and an object fills only clueValue, so at most one of them is set.
            jObj.get("value")?.let { jValue ->
                when {
                    jValue.isJsonNull -> {}
                    jValue.isJsonArray -> {
                        // A TypeToken keeps the List<ClueValue> element type, so Gson builds
                        // ClueValue items rather than generic maps.
                        val listType = object : TypeToken<List<ClueValue>>() {}.type
                        clueValueList = context?.deserialize(jValue, listType)
                    }

                    jValue.isJsonObject -> {
                        clueValue = context?.deserialize(jValue, ClueValue::class.java)
                    }
                    else -> {}
                }
            }

            return ClueDataEntry(type, id, date, clueValueList, clueValue)
        }
        // Reached only when json itself is null.
        throw JsonParseException("Null JsonElement received")
    }
}
