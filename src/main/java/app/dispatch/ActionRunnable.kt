/*
 * Runs one of many small deferred actions picked by an integer type, so one Runnable class can be
 * posted to executors and handlers for unrelated jobs. run switches on type and casts target and
 * argument to what that branch expects. The branches apply thread settings before a wrapped task,
 * complete a pending result or task, upload queued reports, update UI, publish playback source
 * info, show ads, forward to static helpers, handle an incoming RTSP message, or write bytes to an
 * RTSP stream. All three properties are fixed at construction. A target or argument of the wrong
 * type throws ClassCastException when run executes.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.database.SQLException
import android.graphics.Typeface
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.view.MotionEvent
import android.webkit.WebView
import androidx.activity.B_2
import admob.AppOpenAdManager
import app.billing.AdapterHolder
import app.db.CustomWallpaperDao
import app.drm.RtspResponse
import app.home.ImageCropFragment
import base.MessageSender
import base.StringFormat
import callback.ResultConsumer
import collections.ImmutableListBuilder
import collections.ImmutableResult
import collections.ImmutableStringList
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinAd
import com.cem.admodule.enums.AdNetwork
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.r_2
import com.qonversion.android.sdk.internal.AdvertisingProvider
import com.vungle.ads.L_2
import com.vungle.ads.k0_2
import common.RtspRequestHandler
import concurrent.CompletableResult
import dagger.hilt.android.internal.managers.h_2
import databinding.DialogBinding
import delivery.TransportWrapper
import errors.RtspPlaybackException
import extractor.SeekableTrack
import extractor.UnseekableTrack
import flow.FlowBuilder
import font.FontCallback
import listener.AdShowCallback
import loader.UriLoader
import max.MaxAppOpenManager
import media.RtspParseException
import notification.TaggedWrapper
import player.PlaybackController
import reports.ReportQueue
import rtsp.RtpInfoParser
import rtsp.RtspClient
import rtsp.RtspHeaders
import rtsp.RtspOutputWriter
import rtsp.RtspProtocolUtil
import rtsp.RtspRange
import rtsp.RtspRequest
import rtsp.RtspSdpParser
import rtsp.RtspTransportSpec
import rtsp.UnsupportedTransportException
import runtime.DeliveryContext
import runtime.DeliveryRuntime
import text.ListJoiner
import transport.Priority
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * type selects the branch in run, target is the object acted on or with, and argument is its
 * payload; each branch fixes its own meaning for both.
 */
class ActionRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Fixes type 29, which no explicit branch matches, so run takes the final branch and writes
     * bytes through writer.
     */
    constructor(writer: RtspOutputWriter, bytes: ByteArray, lines: ImmutableResult<*>) : this(29, writer, bytes)

    override fun run() {
        when (type) {
            0 -> {
                // The priority and optional StrictMode policy are set on the thread executing run
                // before the wrapped Runnable starts, so that Runnable runs under them.
                val threadConfig = target as ThreadConfig
                Process.setThreadPriority(threadConfig.threadPriority)
                // A null policy leaves the thread's current StrictMode policy unchanged.
                threadConfig.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                (argument as Runnable).run()
            }

            1 -> {
                val call = target as Callable<*>?
                val result: CompletableResult = (argument as TaggedWrapper).value as PendingResult
                // Any Exception from the callable completes result exceptionally instead of
                // escaping run, so whoever waits on result always sees either the value or the
                // exception.
                try {
                    result.complete(call!!.call())
                } catch (e: Exception) {
                    result.completeExceptionally(e)
                }
            }

            2 -> {
                (target as FontCallback).onTypefaceRetrieved(argument as Typeface?)
            }

            3 -> {
                val queue = target as ReportQueue
                // Only SQLException is swallowed here, so an upload that fails that way still
                // reaches the latch countDown after the try and releases any thread awaiting it.
                try {
                    val transport: TransportWrapper = queue.transport
                    val priority: Priority = Priority.HIGHEST
                    // Derives a context with HIGHEST priority from the transport's own context and
                    // hands it to the runtime's uploader.
                    val context = (transport.transportContext as DeliveryContext).withPriority(priority)
                    DeliveryRuntime.getInstance().uploader.upload(context, 1)
                } catch (ignored: SQLException) {
                }
                (argument as CountDownLatch).countDown()
            }

            4 -> {
                // Both dialog buttons are re-enabled before the new wallpaper list is pushed into
                // imageLiveData.
                val imageCropFragment = target as ImageCropFragment
                (imageCropFragment.requireBinding() as DialogBinding).doneButton.isEnabled = true
                (imageCropFragment.requireBinding() as DialogBinding).cancelButton.isEnabled = true
                imageCropFragment.imageLiveData.update(argument as List<CustomWallpaperDao>?)
            }

            5 -> {
                val playbackController = target as PlaybackController
                val seekable = argument as SeekableTrack
                // With no metadataHeaders the track's own seek map is used; otherwise an
                // UnseekableTrack built with the same sentinel value that durationUs is compared
                // against below.
                playbackController.seekMap =
                    if (playbackController.metadataHeaders == null) seekable else UnseekableTrack(-9223372036854775807L)
                playbackController.durationUs = seekable.durationUs
                // Live needs both an unknown length and that sentinel duration; e.g. isLengthKnown
                // false with durationUs equal to it gives live true and dataType 7, while any real
                // duration gives false and 1.
                val live = !playbackController.isLengthKnown && seekable.durationUs == -9223372036854775807L
                playbackController.isLive = live
                playbackController.dataType = if (live) 7 else 1
                // The listener gets the stored duration, the track's own seekability and the live
                // flag just computed, so the flags must be set before this call.
                playbackController.listener.onSourceInfoRefreshed(
                    playbackController.durationUs,
                    seekable.isSeekable,
                    playbackController.isLive
                )
                // Only a controller that is not yet prepared is asked to finish preparing; later
                // updates just refresh the source info.
                if (!playbackController.prepared) {
                    playbackController.maybeFinishPrepare()
                }
            }

            6 -> {
                // Cases 6 to 24, except 13, cast target and argument to a static helper's
                // parameter types and pass them on; a wrong runtime type throws ClassCastException
                // before the call.
                androidx.activity.q_2.`_access$addObserverForBackInvoker`(
                    target as androidx.activity.q_2,
                    argument as B_2
                )
            }

            7 -> {
                AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity?, argument as Long?)
            }

            8 -> {
                com.applovin.impl.adview.a_2.o(
                    target as com.applovin.impl.adview.a_2?,
                    argument as AppLovinAd?
                )
            }

            9 -> {
                com.applovin.impl.adview.a_2.a(
                    target as com.applovin.impl.adview.a_2?,
                    argument as MotionEvent?
                )
            }

            10 -> {
                com.applovin.impl.adview.a_2.t(
                    target as com.applovin.impl.adview.a_2?,
                    argument as WebView?
                )
            }

            11 -> {
                com.applovin.impl.sdk.nativeAd.b_2.e(
                    target as com.applovin.impl.sdk.nativeAd.b_2?,
                    argument as AppLovinNativeAdImpl?
                )
            }

            12 -> {
                AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener?, argument as AppLovinAd?)
            }

            13 -> {
                val taskCompletionSource = argument as TaskCompletionSource<Any?>?
                val source = target as com.google.firebase.messaging.l_2?
                try {
                    // Whatever a() returns becomes the task's result; any Exception it throws is
                    // set on the task instead, so listeners of the task see one outcome.
                    taskCompletionSource!!.setResult(source!!.a())
                } catch (e2: Exception) {
                    taskCompletionSource!!.setException(e2)
                }
            }

            14 -> {
                AdvertisingProvider.a(
                    target as Context?,
                    argument as AdvertisingProvider.Callback?
                )
            }

            15 -> {
                com.vungle.ads.q_2.a(target as com.vungle.ads.q_2?, argument as k0_2?)
            }

            16 -> {
                com.vungle.ads.t_2.a.b(target as com.vungle.ads.t_2?, argument as k0_2?)
            }

            17 -> {
                L_2.b.c(target as L_2?, argument as k0_2?)
            }

            18 -> {
                com.vungle.ads.internal.d_2.a.e(target as com.vungle.ads.internal.d_2?, argument as k0_2?)
            }

            19 -> {
                com.vungle.ads.internal.m_2.a(target as com.vungle.ads.internal.m_2?, argument as k0_2?)
            }

            20 -> {
                com.vungle.ads.internal.load.c_2.c.b(
                    target as com.vungle.ads.internal.load.c_2?,
                    argument as com.vungle.ads.internal.downloader.i?
                )
            }

            21 -> {
                com.vungle.ads.internal.network.e_2.a(
                    target as com.vungle.ads.internal.network.e_2?,
                    argument as String?
                )
            }

            22 -> {
                com.vungle.ads.internal.platform.a_2.a(
                    target as com.vungle.ads.internal.platform.a_2?,
                    argument as ResultConsumer?
                )
            }

            23 -> {
                com.vungle.ads.internal.ui.e_2.b(
                    target as com.vungle.ads.internal.ui.e_2?,
                    argument as WebView?
                )
            }

            24 -> {
                // Unlike cases 15 to 23, the Context is the target here and the helper object is
                // the argument.
                com.vungle.ads.internal.util.a_2.b(
                    target as Context?,
                    argument as com.vungle.ads.internal.util.a_2?
                )
            }

            25 -> {
                val appOpenAd: AppOpenAd? = (target as AppOpenAdManager).appOpenAd
                // Nothing happens unless an ad has been loaded and an Activity was supplied;
                // either being null makes this branch do nothing.
                if (appOpenAd != null) {
                    val activity = argument as Activity?
                    if (activity != null) {
                        appOpenAd.show(activity)
                    }
                }
            }

            26 -> {
                val player = (target as UriLoader)
                // loading is cleared before load is called, so load starts with the flag already
                // false.
                player.loading = false
                player.load(argument as Uri?)
            }

            27 -> {
                val manager = target as MaxAppOpenManager
                val b: MaxAppOpenAd? = manager.appOpenAd
                // A null or not-ready ad is dropped and failure is reported with APPLOVIN through
                // the callback; a ready ad is shown from a second read of the manager's field.
                if (b != null && b.isReady) {
                    val b2: MaxAppOpenAd? = manager.appOpenAd
                    b2?.showAd()
                } else {
                    manager.appOpenAd = null
                    (argument as AdShowCallback).onAdShowFailed(AdNetwork.APPLOVIN)
                }
            }

            28 -> {
                // argument is one whole RTSP message split into lines: a start line, header lines,
                // one empty line, then body lines. A status start line is handled as a response to
                // a pending request; any other start line is treated as a request from the server.
                val rtspRequestHandler = target as RtspRequestHandler
                val lines: List<String> = argument as ImmutableStringList<String>
                val client = rtspRequestHandler.client as RtspClient
                val requestLinePattern: Pattern = RtspProtocolUtil.REQUEST_LINE_PATTERN
                if (RtspProtocolUtil.STATUS_LINE_PATTERN.matcher(lines[0]).matches()) {
                    // A status line: this is a response to one of our requests
                    val statusMatcher: Matcher = RtspProtocolUtil.STATUS_LINE_PATTERN.matcher(lines[0])
                    MessageSender.checkArgument(statusMatcher.matches())
                    // parseInt reads the status code captured by the first group of the status
                    // pattern.
                    val parsedStatus = Integer.parseInt(statusMatcher.group(1)!!)
                    val separatorIndex = lines.indexOf("")
                    MessageSender.checkArgument(separatorIndex > 0)
                    val headerLines = lines.subList(1, separatorIndex)
                    val headersBuilder = h_2(6)
                    headersBuilder.e(headerLines)
                    val responseHeaders = RtspHeaders(headersBuilder)
                    val body: String = ListJoiner(RtspProtocolUtil.LINE_SEPARATOR, 5)
                        .join(lines.subList(separatorIndex + 1, lines.size))
                    val response = RtspResponse(parsedStatus, responseHeaders, body)
                    val headers = response.headers as RtspHeaders
                    val cseqString = headers.get("CSeq")
                    MessageSender.checkNotNull(cseqString)
                    // CSeq must be present (checkNotNull), and this parseInt sits outside the try
                    // below, so a non-numeric CSeq throws NumberFormatException out of run rather
                    // than being dispatched as a playback error.
                    val cseq = Integer.parseInt(cseqString)
                    // Responses are matched to requests by CSeq; a CSeq with no pending request
                    // leaves the map untouched and the message is dropped.
                    val request = RtspClient.pendingRequestsOf(client).get(cseq) as RtspRequest?
                    if (request != null) {
                        // The entry is removed before handling, so a second response carrying the
                        // same CSeq finds nothing and is ignored.
                        RtspClient.pendingRequestsOf(client).remove(cseq)
                        val statusCode = response.code
                        val method = request.method
                        try {
                            // Only 200, 401, 461, 301 and 302 get their own handling; every other
                            // status becomes an RtspPlaybackException whose message is the method
                            // string, a space and the code.
                            when (statusCode) {
                                200 -> {
                                    when (method) {
                                        // These request methods need no follow-up on success.
                                        1, 3, 7, 8, 9, 11, 12 -> {}
                                        2 -> {
                                            // The response body is parsed as SDP and the result is
                                            // passed to onDescribeResponse.
                                            rtspRequestHandler.onDescribeResponse(
                                                FlowBuilder(
                                                    RtspSdpParser.parse(
                                                        response.payload as String
                                                    ), 5
                                                )
                                            )
                                        }

                                        4 -> {
                                            // The Public header value is parsed and handed to
                                            // onOptionsResponse.
                                            rtspRequestHandler.onOptionsResponse(
                                                r_2(
                                                    RtspProtocolUtil.parsePublicHeader(
                                                        headers.get("Public")
                                                    )
                                                )
                                            )
                                        }

                                        5 -> {
                                            rtspRequestHandler.onPauseResponse()
                                        }

                                        6 -> {
                                            val rangeHeader = headers.get("Range")
                                            val range: RtspRange =
                                                if (rangeHeader == null) RtspRange.DEFAULT else RtspRange.parse(rangeHeader)
                                            // A missing RTP-Info header or one that fails to parse
                                            // yields an empty list, so the play response is still
                                            // delivered.
                                            val rtpInfo = try {
                                                val rtpInfoHeader = headers.get("RTP-Info")
                                                if (rtpInfoHeader == null) {
                                                    ImmutableStringList.of()
                                                } else {
                                                    RtpInfoParser.parse(RtspClient.uriOf(client), rtpInfoHeader)
                                                }
                                            } catch (e: RtspParseException) {
                                                ImmutableStringList.of()
                                            }
                                            rtspRequestHandler.onPlayResponse(
                                                RtspRequestHandler(range, rtpInfo)
                                            )
                                        }

                                        10 -> {
                                            val sessionHeader = headers.get("Session")
                                            val transportHeader = headers.get("Transport")
                                            // Both headers are required; the RtspParseException
                                            // thrown here is caught below and reported through
                                            // dispatchError.
                                            if (sessionHeader == null || transportHeader == null) {
                                                throw RtspParseException.create(
                                                    "Missing mandatory session or transport header",
                                                    null
                                                )
                                            }
                                            val sessionSpec: RtspTransportSpec =
                                                RtspProtocolUtil.parseSessionHeader(sessionHeader)
                                            rtspRequestHandler.onSetupResponse(AdapterHolder(sessionSpec))
                                            // Returns straight out of run once the setup response
                                            // is delivered.
                                            return
                                        }

                                        else -> {
                                            // IllegalStateException is not one of the two caught
                                            // types, so an unexpected method leaves run as an
                                            // exception.
                                            throw IllegalStateException()
                                        }
                                    }
                                }

                                401 -> {
                                    // Authentication is retried only once, and only when the
                                    // client has user info; a repeated 401, or one without user
                                    // info, is reported as an error below.
                                    if (client.userInfo != null && !client.authRetried) {
                                        val headerName = RtspHeaders.normalizeName("WWW-Authenticate")
                                        val authValues = headers.headerMap.get(headerName)
                                        if (authValues.isEmpty()) {
                                            throw RtspParseException.create(
                                                "Missing WWW-Authenticate header in a 401 response.",
                                                null
                                            )
                                        }
                                        // Stops at the first challenge whose parsed mechanism is
                                        // 2; if none is, the last parsed challenge stays in
                                        // authenticationInfo. E.g. [X(1), Y(2), Z(1)] keeps Y,
                                        // while [X(1), Z(1)] keeps Z.
                                        var index = 0
                                        while (index < authValues.size) {
                                            client.authenticationInfo =
                                                RtspProtocolUtil.parseAuthenticationHeader(authValues.get(index) as String)
                                            if (client.authenticationInfo.mechanism == 2) {
                                                break
                                            }
                                            ++index
                                        }
                                        // The last request is resent before authRetried is set, so
                                        // the next 401 for the retried request takes the error
                                        // path.
                                        RtspClient.messageSenderOf(client).retryLastRequest()
                                        client.authRetried = true
                                        return
                                    }
                                    RtspClient.dispatchError(
                                        client, RtspPlaybackException(
                                            RtspProtocolUtil.toMethodString(method) + " " + statusCode
                                        )
                                    )
                                }

                                461 -> {
                                    val message = RtspProtocolUtil.toMethodString(method) + " " + statusCode
                                    // The original request must have carried a Transport header;
                                    // checkNotNull rejects one without it.
                                    val transport = request.headers.get("Transport")
                                    MessageSender.checkNotNull(transport)
                                    RtspClient.dispatchError(
                                        client,
                                        if (method == 10 && !transport.contains("TCP")) {
                                            UnsupportedTransportException(message)
                                        } else {
                                            RtspPlaybackException(message)
                                        }
                                    )
                                }

                                301, 302 -> {
                                    // A client in state -1 keeps that state; any other state is
                                    // reset to 0 before redirecting.
                                    if (client.rtspState != -1) {
                                        client.rtspState = 0
                                    }
                                    val location = headers.get("Location")
                                    if (location == null) {
                                        client.listener.onRequestFailed("Redirection without new location.", null)
                                        return
                                    }
                                    val uri = Uri.parse(location)
                                    // User info is moved out of the new URI into client.userInfo,
                                    // then an OPTIONS request is sent to the cleaned URI with the
                                    // current session id.
                                    client.uri = RtspProtocolUtil.removeUserInfo(uri)
                                    client.userInfo = RtspProtocolUtil.parseUserInfo(uri)
                                    RtspClient.messageSenderOf(client)
                                        .sendOptionsRequest(RtspClient.uriOf(client), client.sessionId)
                                }

                                else -> {
                                    RtspClient.dispatchError(
                                        client, RtspPlaybackException(
                                            RtspProtocolUtil.toMethodString(method) + " " + statusCode
                                        )
                                    )
                                }
                            }
                        } catch (e2: RtspParseException) {
                            // Parse failures and IllegalArgumentException raised while handling
                            // are wrapped and reported to the client rather than thrown out of
                            // run.
                            RtspClient.dispatchError(client, RtspPlaybackException(e2))
                        } catch (e2: IllegalArgumentException) {
                            RtspClient.dispatchError(client, RtspPlaybackException(e2))
                        }
                    }
                } else {
                    // A request line from the server: answer it with 405 Method Not Allowed
                    val requestMatcher: Matcher = RtspProtocolUtil.REQUEST_LINE_PATTERN.matcher(lines[0])
                    // The server request must match REQUEST_LINE_PATTERN and have an empty line
                    // after its headers, the same checks the response branch makes.
                    MessageSender.checkArgument(requestMatcher.matches())
                    RtspProtocolUtil.parseMethodString(requestMatcher.group(1)!!)
                    Uri.parse(requestMatcher.group(2)!!)
                    val separatorIndex = lines.indexOf("")
                    MessageSender.checkArgument(separatorIndex > 0)
                    val headerLines = lines.subList(1, separatorIndex)
                    val headersBuilder = h_2(6)
                    headersBuilder.e(headerLines)
                    val requestHeaders: RtspHeaders = headersBuilder.g()
                    ListJoiner(RtspProtocolUtil.LINE_SEPARATOR, 5)
                        .join(lines.subList(separatorIndex + 1, lines.size))
                    // The reply must echo the request's CSeq; a request without one throws
                    // NullPointerException here.
                    val cseq = Integer.parseInt(requestHeaders.get("CSeq")!!)
                    val sender = client.messageSender as RtspResponse
                    val owner = sender.payload as RtspClient
                    // Every server request gets a 405 reply with an empty body, built with the
                    // owner's user agent, session id and the echoed CSeq.
                    val reply = RtspResponse(
                        405,
                        h_2(owner.userAgent, owner.sessionId, cseq).g(),
                        ""
                    )
                    val replyHeaders = reply.headers as RtspHeaders
                    // The reply headers must contain CSeq before the reply is serialized.
                    MessageSender.checkArgument(replyHeaders.get("CSeq") != null)
                    val builder = ImmutableListBuilder<String>()
                    val code = reply.code
                    // reply.code is 405 here, so this table yields "Method Not Allowed"; a code
                    // absent from the table throws IllegalArgumentException.
                    val reason = when (code) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    // For this reply the start line is "RTSP/1.0 405 Method Not Allowed".
                    builder.add(StringFormat.format("%s %s %s", "RTSP/1.0", code, reason))
                    val headerMap = replyHeaders.toMultimap()
                    val names = headerMap.keySet().unmodifiableIterator()
                    // Each header name produces one "name: value" line per value, so a name with
                    // two values yields two lines.
                    while (names.hasNext()) {
                        val name = names.next() as String
                        val values = headerMap.get(name)
                        var index = 0
                        while (index < values.size) {
                            builder.add(StringFormat.format("%s: %s", name, values.get(index)))
                            ++index
                        }
                    }
                    // The empty line ends the headers and the payload follows as the last line,
                    // giving the same layout the parser above expects.
                    builder.add("")
                    builder.add(reply.payload as String)
                    val message = builder.build()
                    owner.messageChannel.send(message)
                    // code becomes at least one past the echoed CSeq; e.g. code 4 with cseq 7
                    // becomes 8, while code 10 with cseq 7 stays 10.
                    sender.code = Math.max(sender.code, cseq + 1)
                }
            }

            else -> {
                // Reached by type 29 from the secondary constructor and by any type not listed
                // above.
                val rtspOutputWriter = target as RtspOutputWriter
                val bytes = argument as ByteArray?
                try {
                    // An exception from the write is caught here and does not propagate out of
                    // run.
                    rtspOutputWriter.outputStream.write(bytes)
                } catch (e3: Exception) {
                    if (!rtspOutputWriter.owner.closed) {
                        val handler = rtspOutputWriter.owner.handler
                    }
                }
            }
        }
    }
}
