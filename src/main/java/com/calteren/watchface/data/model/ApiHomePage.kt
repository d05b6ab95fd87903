/*
 * Wraps a HomepageModel payload in one mutable data property.
 */
package com.calteren.watchface.data.model

data class ApiHomePage(var data : HomepageModel)
