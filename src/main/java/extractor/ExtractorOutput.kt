/*
 * Shorter name for ExoPlayer's ExtractorOutput, which receives an extractor's tracks and seek map.
 */
package extractor

typealias ExtractorOutput = com.google.android.exoplayer2.extractor.ExtractorOutput
