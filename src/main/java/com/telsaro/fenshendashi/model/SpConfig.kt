package com.telsaro.fenshendashi.model

/** The config server's settings object (ConfigSaver caches it as JSON as it comes). */
class SpConfig
