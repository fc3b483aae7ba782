package com.telsaro.fenshendashi.model

import com.google.gson.JsonElement

/** The config server's settings object: its members as they came (ConfigSaver caches it as JSON as it comes). */
class SpConfig : LinkedHashMap<String, JsonElement>()
