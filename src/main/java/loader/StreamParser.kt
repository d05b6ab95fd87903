/*
 * StreamParser names ExoPlayer's loadable parser, which turns a loaded stream into a result.
 */
package loader

typealias StreamParser = com.google.android.exoplayer2.upstream.ParsingLoadable.Parser<Any>
