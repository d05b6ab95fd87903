/*
 * Abstract base with no members, extended by LivePreviewModel as a preview entry.
 */
package com.calteren.watchface.data.model

abstract class PreviewModel
