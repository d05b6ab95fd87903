/*
 * One function object whose invoke picks a behaviour by the constructor's kind and reads the two
 * captured values, context and extra, as types specific to that branch. The caller must pair each
 * kind with matching objects, or a ClassCastException follows. Kinds 0 and 1 answer qualifier
 * questions: a per-index qualifier lookup, and whether an annotation applies to a type use. Kinds
 * 2, 4 and 5 react to failure or completion: marking an error under a lock, closing a channel and
 * draining what is left, and passing a job's outcome to a completer. Kinds 3, 6 and 7, and every
 * other kind, resolve names to enum entry classes, functions, nested classes and package-level
 * classes.
 */
package app.kotlin.resolver

import lambdas.ViewModelLambda

import query.QueryParamsBuilder

import util.AppUtils

import collections.ListUtils
import collections.WidgetMapper

import app.db.CustomWallpaperDao
import app.db.MultiHolder

import errors.IllegalModeException

import db.DbCursors

import presenters.WallpaperCreatePresenter

import coroutines.CompletedExceptionally
import coroutines.CoroutineLauncher
import coroutines.Incomplete
import coroutines.StatefulJob
import coroutines.Waiter

import impl.DeclarationImpl
import impl.EnumEntryClass
import impl.FunctionImpl

import descriptors.ClassDescriptor
import descriptors.SourceElements

import types.TypeRef

import annotated.AnnotationEntry

import javascope.ClassScopeLambda
import javascope.FindClassRequest
import javascope.Found
import javascope.JavaAnnotationEntry
import javascope.LazyClassScope
import javascope.LazyJavaClass
import javascope.LazyPackageScope
import javascope.LookupResult
import javascope.NotFound
import javascope.SyntheticClass

import javaload.AnnotationArguments
import javaload.ClassLookupRequest
import javaload.QualifierPosition

import javaresolve.ResolverComponents

import builtins.BuiltInNames
import builtins.BuiltIns

import names.ClassId
import names.Name

import cache.SharedCache

import signals.ErrorMarker

import protos.EntryProto

import deserialized.DeserializedAnnotations
import deserialized.DeserializedClass

import deserialization.DeserializationComponents

import storage.NullableLazyValue

import channels.BufferedChannel
import channels.ChannelResults
import channels.ChannelSegment
import channels.ChannelSymbols
import channels.ClosedResult
import channels.FailedResult

import callbacks.UndeliveredHandlers

import futures.Completer

import builders.ListBuilder

import synthetic.SyntheticPartsProvider

import resolveutil.DescriptorIds

import structure.ClassIdReader
import structure.EnumEntryModel

import reflectjava.ReflectKotlinClass

import config.Versions

import header.HeaderKind

import java.io.IOException
import java.util.concurrent.CancellationException

public class ResolverLambda(public val kind: Int, def0: Any?, def1: Any?) : (Any?) -> Any? {
    /**
     * Both captured values are typed only as Any?, so each branch below casts them again on every
     * call.
     */
    public val context: Any? = def0
    public val extra: Any? = def1

    /**
     * Kinds 0 to 7 are matched explicitly; every other kind, including negative ones, runs the
     * package-scope class lookup at the end.
     */
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                // The lookup tries the context's byIndex entry first, then the extra array when 0
                // <= index < size, then TypeQualifiers.NONE. A null context goes straight to the
                // array. With three defaults and no map entry, index 2 returns the third default,
                // while 5 or -1 return NONE.
                val index = (p0 as Number).toInt()
                val indexed = context as IndexedQualifiers?
                if (indexed != null) {
                    val qualifiers = indexed.byIndex[index] as TypeQualifiers?
                    if (qualifiers != null) {
                        return qualifiers
                    }
                }
                if (index >= 0) {
                    val defaults = extra as Array<TypeQualifiers>
                    if (index <= defaults.size - 1) {
                        return defaults[index]
                    }
                }
                TypeQualifiers.NONE
            }

            1 -> {
                val entry = extra as TypedEntry
                val qualifierContext = context as QualifierContext
                val annotation = p0 as AnnotationEntry
                // Java annotations whose typeUse flag is set, and any Java annotation in a type
                // parameter bounds position, apply without the annotated type being examined.
                if (annotation is JavaAnnotationEntry) {
                    if (annotation.typeUse) {
                        return true
                    }
                    if ((qualifierContext.position as QualifierPosition) == QualifierPosition.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                val marker = entry.type
                if (marker != null) {
                    val classifier = (marker as TypeRef).typeConstructor().declaration()
                    // The target argument is read only for primitive built-in types; a missing
                    // target argument or an empty list of enum entries falls through to false.
                    if (classifier != null && BuiltIns.primitiveTypeOf(classifier) != null) {
                        val value = AnnotationArguments.argumentValue(annotation, BuiltInNames.targetArgument)
                        if (value != null) {
                            val entryNames = AnnotationArguments.enumEntryNames(value, false)
                            if (!entryNames.isEmpty()) {
                                // true only when one of the listed targets is TYPE
                                for (entryName in entryNames) {
                                    if ((entryName as String) == "TYPE") {
                                        return true
                                    }
                                }
                                return false
                            }
                        }
                    }
                }
                false
            }

            2 -> {
                // The cast only checks that the failure is an IOException; any other throwable
                // makes this branch throw ClassCastException before any marking.
                p0 as IOException
                val cache = context as SharedCache
                val errorMarker = extra as ErrorMarker
                // Marking holds the cache's monitor, so it cannot interleave with other code that
                // synchronizes on the same cache object.
                synchronized(cache) {
                    errorMarker.mark()
                }
                Unit
            }

            3 -> {
                val name = p0 as Name
                val holder = context as com.google.firebase.messaging.p_2
                // A name with no entry in the holder's map gives null, meaning no enum entry class
                // exists for it.
                val entryProto = (holder.b as LinkedHashMap<*, *>)[name] as EntryProto?
                if (entryProto != null) {
                    val deserializedClass = extra as DeserializedClass
                    // The new class uses the storage manager from the owning class's
                    // deserialization components, and its annotations are built from the matching
                    // proto.
                    EnumEntryClass.create(
                        (deserializedClass.context.components as DeserializationComponents).storageManager,
                        deserializedClass,
                        name,
                        holder.d as NullableLazyValue,
                        DeserializedAnnotations(
                            (deserializedClass.context.components as DeserializationComponents).storageManager,
                            ViewModelLambda(8, deserializedClass, entryProto)
                        ),
                        SourceElements.NONE
                    )
                } else {
                    null
                }
            }

            4 -> {
                val error = p0 as Throwable
                (context as ErrorCallback).invoke(error)
                val holder = extra as MultiHolder
                (holder.channel as BufferedChannel).closeOrCancel(false, error)
                // hand every element still in the channel to the undelivered-element handler
                var unit: Unit?
                do {
                    // Each pass takes at most one element and re-reads the receive counter and the
                    // send-and-close status word fresh.
                    val channel = holder.channel as BufferedChannel
                    val receivers = BufferedChannel.receivers
                    val receiveCount = receivers.get(channel)
                    val senders = BufferedChannel.sendersAndCloseStatus
                    val sendStatus = senders.get(channel)
                    var element: Any?
                    if (channel.isClosedForReceive(sendStatus, true)) {
                        element = ClosedResult(channel.receiveException())
                    } else {
                        element = ChannelResults.NO_ELEMENT
                        // the low 60 bits hold the senders counter
                        if (receiveCount < (sendStatus and 0xfffffffffffffffL)) {
                            // A receive is tried only when fewer cells were received than sent: a
                            // send count of 7 and a receive count of 5 mean two cells may still
                            // hold elements.
                            val marker: QueryParamsBuilder = ChannelSymbols.RECEIVE_WAITER
                            var segment = BufferedChannel.receiveSegment.get(channel) as ChannelSegment
                            while (true) {
                                if (channel.isClosedForReceive(senders.get(channel), true)) {
                                    element = ClosedResult(channel.receiveException())
                                    break
                                }
                                // getAndIncrement claims a cell index of its own. With a segment
                                // size of 32, index 70 maps to segment 2, cell 6.
                                val index = receivers.getAndIncrement(channel)
                                val segmentSize = ChannelSymbols.SEGMENT_SIZE
                                val segmentId = index / segmentSize
                                val cell = (index % segmentSize).toInt()
                                val target: ChannelSegment = if (segment.id != segmentId) {
                                    // If the segment for that id is not found, the loop restarts,
                                    // checks for closure again and claims the next index.
                                    channel.findSegment(segmentId, segment) ?: continue
                                } else {
                                    segment
                                }
                                val result = channel.updateCellReceive(target, cell, index, marker)
                                // SUSPENDED means no element was ready. The marker gets a
                                // cancellation hook only if it is a Waiter, and the loop exits
                                // with NO_ELEMENT.
                                if (result === ChannelSymbols.SUSPENDED) {
                                    val waiter = (marker as Any?) as? Waiter
                                    waiter?.invokeOnCancellation(target, cell)
                                    channel.onReceiveSuspended(index)
                                    target.onCellSuspended()
                                    break
                                }
                                if (result === ChannelSymbols.SKIPPED) {
                                    // A skipped cell moves the walk on to its segment, and earlier
                                    // segments are cleaned only when the index lies below the
                                    // buffer end.
                                    if (index < channel.bufferEnd()) {
                                        target.cleanPrev()
                                    }
                                    segment = target
                                    continue
                                }
                                if (result === ChannelSymbols.SUSPENDED_NO_WAITER) {
                                    throw IllegalStateException("unexpected")
                                }
                                // Any other result is the received element, and previous segments
                                // are cleaned before it is kept.
                                target.cleanPrev()
                                element = result
                                break
                            }
                        }
                    }
                    // A failed result ends the drain just as an empty take does. Only a real
                    // element reaches onUndelivered, together with the close error, and that
                    // triggers another pass.
                    if (element is FailedResult) {
                        element = null
                    }
                    if (element == null) {
                        unit = null
                    } else {
                        UndeliveredHandlers.onUndelivered.invoke(element, error)
                        unit = Unit
                    }
                } while (unit != null)
                Unit
            }

            5 -> {
                val error = p0 as Throwable?
                val completer = context as Completer
                // A null error means the job finished, so its state is read directly; an
                // incomplete state or an exceptional completion is thrown here instead of being
                // passed to the completer.
                if (error != null) {
                    // Cancellation sets attemptedSetting and cancels the delegate future with
                    // interruption allowed; any other error goes to setException.
                    if (error is CancellationException) {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            // The fields are cleared only when the delegate accepted the cancel,
                            // which drops the references to the future and its tag.
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.setException(error)
                    }
                } else {
                    val state = (extra as StatefulJob).currentState()
                    if (state is Incomplete) {
                        throw IllegalStateException("This job has not completed yet")
                    }
                    if (state is CompletedExceptionally) {
                        throw state.cause
                    }
                    val result = CoroutineLauncher.unboxState(state)
                    completer.attemptedSetting = true
                    val future = completer.future
                    // The same clearing rule as the cancel path applies: tag, future and
                    // cancellationFuture are released only after the delegate accepted the value,
                    // and a null future leaves them untouched.
                    if (future != null && future.delegate.set(result)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
                Unit
            }

            6 -> {
                val accessorName = p0 as Name
                val function: DeclarationImpl = context as FunctionImpl
                // An accessor name equal to this function's own name returns just that function.
                // Otherwise, functions of that name from supertypes are combined with those found
                // in the scope.
                if (function.name == accessorName) {
                    WidgetMapper.singletonListOf(function) as Collection<*>
                } else {
                    val scope = extra as LazyClassScope
                    val ownFunctions = LazyClassScope.functionsNamed(scope, accessorName)
                    ListUtils.plus(LazyClassScope.supertypeFunctionsNamed(scope, accessorName), ownFunctions)
                }
            }

            7 -> {
                val name = p0 as Name
                val scope = context as LazyClassScope
                // The name is tried against three sources in turn: declared nested class names,
                // then generated nested class names, then the enum entry index. A name found in
                // none of them returns null.
                val contains = (scope.nestedClassNames.invoke() as Set<*>).contains(name)
                val resolveContext = extra as CustomWallpaperDao
                val owner = scope.ownerDescriptor
                var descriptor: ClassDescriptor? = null
                if (contains) {
                    val components = resolveContext.components as ResolverComponents
                    // The nested ClassId is derived from the owner's id, and the !! throws
                    // NullPointerException when the owner has none. A class the finder cannot
                    // locate leaves the result null.
                    val nestedId = DescriptorIds.classIdOf(owner)!!.createNestedClassId(name)
                    val ownerClass = scope.jClass
                    val request = ClassLookupRequest(nestedId, ownerClass, 2)
                    val found = components.finder.findClass(request)
                    if (found != null) {
                        descriptor = LazyJavaClass(resolveContext, owner, found, null)
                    }
                } else if ((scope.generatedNestedClassNames.invoke() as Set<*>).contains(name)) {
                    val builder = ListBuilder(null)
                    ((resolveContext.components as ResolverComponents).syntheticPartsProvider as SyntheticPartsProvider)
                        .generateNestedClass(resolveContext, owner, name, builder)
                    // No generated class gives null, exactly one gives that class, and two or more
                    // with the same name throw IllegalStateException.
                    val generated = WidgetMapper.build(builder)
                    val count = generated.size()
                    if (count != 0) {
                        if (count != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $generated")
                        }
                        descriptor = ListUtils.single(generated) as ClassDescriptor
                    }
                } else {
                    val enumEntry = (scope.enumEntryIndex.invoke() as Map<*, *>)[name] as EnumEntryModel?
                    if (enumEntry != null) {
                        val storageManager = (resolveContext.components as ResolverComponents).storageManager
                        // The enum entry class gets a nullable lazy value backed by a
                        // ClassScopeLambda of kind 2 over this scope, along with annotations and a
                        // source for the entry model.
                        val valueFactory = ClassScopeLambda(scope, 2)
                        val lazyValue = NullableLazyValue(storageManager, valueFactory)
                        val components = resolveContext.components as ResolverComponents
                        val annotations = com.bumptech.glide.d_2.N(resolveContext, enumEntry)
                        val source = components.sourceFactory.sourceOf(enumEntry)
                        descriptor = EnumEntryClass.create(components.storageManager, scope.ownerDescriptor, name, lazyValue, annotations, source)
                    }
                }
                descriptor
            }

            else -> {
                val request = p0 as FindClassRequest
                val scope = context as LazyPackageScope
                // The ClassId joins the package fragment's name with the requested short name, so
                // package a.b and name C give a.b.C.
                val classId = ClassId(scope.packageFragment.fqName, request.name)
                val resolveContext = extra as CustomWallpaperDao
                val ownContext = scope.ownContext
                val components = resolveContext.components as ResolverComponents
                var knownClass = request.knownClass
                val presenter: WallpaperCreatePresenter?
                if (knownClass != null) {
                    val metadataVersion = Versions.fromConfiguration(
                        (ownContext.components as ResolverComponents).deserializedResolver.components().configuration
                    )
                    val finder = components.classFinder
                    val className = knownClass.fqName().asString()
                    val loaded = AppUtils.tryLoadClass(finder.classLoader as ClassLoader, className)
                    presenter = if (loaded != null) {
                        val loadedClass = DbCursors.create(loaded)
                        if (loadedClass != null) WallpaperCreatePresenter(loadedClass) else null
                    } else {
                        null
                    }
                } else {
                    val metadataVersion = Versions.fromConfiguration(
                        (ownContext.components as ResolverComponents).deserializedResolver.components().configuration
                    )
                    presenter = components.classFinder.findKotlinClass(classId, metadataVersion)
                }
                val kotlinClass = if (presenter != null) presenter.result as ReflectKotlinClass? else null
                val foundId = if (kotlinClass != null) ClassIdReader.classIdOf(kotlinClass.klass) else null
                var descriptor: ClassDescriptor? = null
                // only top-level, non-local classes are looked up here
                if (foundId == null || foundId.relativeName.parent().isRoot() && !foundId.local) {
                    var result: LookupResult = NotFound.INSTANCE
                    // Only a class-kind header is deserialized. A Kotlin class with any other
                    // header kind becomes SyntheticClass, which leaves the result null.
                    if (kotlinClass != null) {
                        val header = kotlinClass.header
                        if ((header.kind as HeaderKind) == HeaderKind.CLASS) {
                            val resolver = (ownContext.components as ResolverComponents).deserializedResolver
                            val classData = resolver.readClassData(kotlinClass)
                            // Missing class data, or a deserializer that returns null, keeps the
                            // result NotFound, so the Java fallback below runs.
                            val found: ClassDescriptor? = if (classData == null) {
                                null
                            } else {
                                val deserialization = resolver.components()
                                val ownId = ClassIdReader.classIdOf(kotlinClass.klass)
                                deserialization.classDeserializer.deserializeClass(ownId, classData)
                            }
                            if (found != null) {
                                result = Found(found)
                            }
                        } else {
                            result = SyntheticClass.INSTANCE
                        }
                    }
                    if (result is Found) {
                        descriptor = result.descriptor
                    } else if (result !is SyntheticClass) {
                        if (result !is NotFound) {
                            // Any result other than Found, SyntheticClass or NotFound is rejected
                            // with IllegalModeException.
                            throw IllegalModeException(0)
                        }
                        if (knownClass == null) {
                            // Without a known class, the Java finder is asked for the ClassId
                            // here, using request kind 4.
                            knownClass = components.finder.findClass(ClassLookupRequest(classId, null, 4))
                        }
                        val fqName = knownClass?.fqName()
                        if (fqName != null && !fqName.isRoot()) {
                            val parentName = fqName.parent()
                            val fragment = scope.packageFragment
                            // The Java class is accepted only when its direct parent is this
                            // package: a.b.C matches package a.b, while a.b.c.D does not.
                            if (parentName == fragment.fqName) {
                                descriptor = LazyJavaClass(resolveContext, fragment, knownClass!!, null)
                            }
                        }
                    }
                }
                descriptor
            }
        }
    }
}
