package com.calteren.watchface.data.model

/**
 * Request parameter that carries an app identifier, which defaults to "1".
 */
data class ApiParamAppID(var appId: String = "1")
