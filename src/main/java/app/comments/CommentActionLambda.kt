/*
 * Packs many unrelated zero-argument callbacks into one class: the integer kind picks a branch,
 * and firstArg and secondArg carry that branch's inputs, cast at the moment of use to whatever
 * that branch expects. invoke handles most kinds itself and forwards the rest to the helpers
 * invokeList, defaultType, defaultQualifiers and descriptor, which switch on kind again. Kinds 0
 * and 10, and any number with no branch, go to invokeAction and return the unit value. Because
 * every argument is cast only when used, a kind paired with arguments of the wrong types fails
 * with a ClassCastException at invoke time, not at construction.
 */
package app.comments

import android.graphics.ImageDecoder
import android.widget.TextView
import annotations.AnnotationList
import builtins.BuiltInClassFactory
import builtins.BuiltInClassScope
import builtins.BuiltInsCustomizer
import builtins.PlatformBuiltIns
import cachedir.CacheDirLambda
import collections.BuiltInsLambda
import collections.CollectionSizes
import collections.CollectionUtils
import collections.DescriptorLambda
import collections.EmptyListValue
import collections.EmptyMapValue
import collections.EmptySetValue
import app.workout.detail.CommentViewHolder
import configuration.Config
import deserialization.DeserializationParts
import deserialization.MemberLoader
import deserializeddesc.DeserializedTypeParam
import descriptorimpl.MutableClassInfo
import descriptors.AnnotatedElement
import descriptors.ClassInfo
import descriptors.DeclarationInfo
import descriptors.DeclarationKind
import descriptors.FunctionInfo
import descriptors.MemberModality
import functions.NoArgFunction
import holders.LazyHolder
import imagedecode.BufferedImageSource
import imagedecode.HeaderListener
import imagedecode.ImageFormats
import imagedecode.ImageSource
import imagedecode.PlatformDecoder
import imagedecode.RewrittenSource
import injection.Scope
import javacomponents.JavaComponents
import javacomponents.JavaPackageContext
import javacomponents.TypeParameterResolver
import javamodel.JavaPackageModel
import jsonformat.AlternativeNames
import jsonformat.JsonFormat
import lang.LazyMode
import lang.LazyValue
import lang.UnitValue
import lazyinit.LazyFactory
import lazyjava.LazyJavaClass
import lazyjava.LazyJavaPackage
import loading.LoadException
import missingclasses.MissingClassTable
import names.SimpleName
import polymorphism.SealedDescriptorLambda
import polymorphism.SealedSerializer
import proto.ProtoContainer
import proto.ProtoTypeParameter
import protonames.NameTable
import qualifiers.DefaultQualifiers
import reflecterrors.ResolutionError
import reflection.ClassReference
import reflection.TypeProjection
import reflection.Variance
import reflectruntime.ClassLookup
import reflectruntime.ReflectFunction
import reflectruntime.ReflectType
import reflectruntime.SignatureMapper
import reflectruntime.TypeArgumentsInitializer
import renderers.Renderers
import resolvecontext.ResolverContext
import serialbuilder.DescriptorBuilders
import serialdesc.EnumKind
import serialdesc.PolymorphicKinds
import serialdesc.SerialKinds
import serialdesc.TypeDescriptor
import serialinternal.EnumTypeDescriptor
import serialinternal.EnumTypeSerializer
import storage.StorageManager
import typechecking.CapturedConstructor
import typechecking.TypeRefiner
import typelambdas.JavaTypeLambda
import typemarkers.TypeMarker
import types.LazyTypeInfo
import types.ProjectionKind
import types.SimpleTypeInfo
import types.SupertypeSet
import types.TypeArgument
import types.UnwrappedTypeInfo
import unnamed.ElementNaming
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.j_2
import kotlin.jvm.internal.k_2
import kotlin.jvm.internal.u_2
import kotlin.jvm.internal.y_2

// Zero-argument callback whose behaviour is chosen by [kind].
class CommentActionLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Lambda<Any?>(0), NoArgFunction {
    /**
     * Lets a String secondArg be given first; it delegates with the same values to the primary
     * constructor.
     */
    constructor(secondArg: String, kind: Int, firstArg: Any?) : this(kind, firstArg, secondArg)

    /**
     * Reached from invoke for kinds 12 and 13. Both branches resolve the context's lazily computed
     * default qualifiers against a set of annotations. Kind 12 reads the annotations off an
     * annotated element, while kind 13 expects secondArg to already be the annotation list.
     */
    fun defaultQualifiers(): DefaultQualifiers =
        when (kind) {
            12 -> {
                val context = firstArg as ResolverContext
                val annotations = (secondArg as AnnotatedElement).annotations
                (context.components as JavaComponents).qualifierResolver.resolveQualifiers(
                    (context.defaultQualifiersLazy as LazyValue).value as DefaultQualifiers,
                    annotations,
                )
            }

            else -> {
                val context = firstArg as ResolverContext
                val annotations = secondArg as AnnotationList
                (context.components as JavaComponents).qualifierResolver.resolveQualifiers(
                    (context.defaultQualifiersLazy as LazyValue).value as DefaultQualifiers,
                    annotations,
                )
            }
        }

    /**
     * Reached from invoke for kinds 21, 22 and 23, and each names the descriptor with the String
     * in secondArg. Kind 21 builds a sealed polymorphic descriptor with no type parameters, kind
     * 22 reuses or builds an enum descriptor, and kind 23 builds a descriptor of the default
     * serial kind whose contents come from a DescriptorLambda over the enum serializer.
     */
    fun descriptor(): TypeDescriptor =
        when (kind) {
            21 ->
                DescriptorBuilders.buildDescriptor(
                    secondArg as String,
                    PolymorphicKinds.sealedKind,
                    arrayOf<TypeDescriptor>(),
                    SealedDescriptorLambda(firstArg as SealedSerializer, 1),
                )

            22 ->
                (firstArg as EnumTypeSerializer).run {
                    // An override already set on the serializer wins, and only when it is null is
                    // a fresh enum descriptor built from the serializer's values.
                    var descriptor = descriptorOverride as TypeDescriptor?
                    if (descriptor == null) {
                        val enumType = secondArg as String
                        val members = values as Array<Enum<*>>
                        // Sized to the number of constants, then given one element per constant
                        // name in declaration order, each with the same false flag; an enum with
                        // three constants yields a descriptor of three elements.
                        val enumDescriptor = EnumTypeDescriptor(enumType, members.size)
                        descriptor = enumDescriptor
                        for (member in members) {
                            enumDescriptor.addElement(member.name, false)
                        }
                    }
                    descriptor
                }

            else ->
                DescriptorBuilders.buildDescriptor(
                    secondArg as String,
                    SerialKinds.defaultKind,
                    arrayOf<TypeDescriptor>(),
                    DescriptorLambda(firstArg as EnumTypeSerializer, 29),
                )
        }

    /**
     * Reached from invoke for kinds 8 and 11 and returns a class's default type. Kind 8 looks up
     * BuiltInClassFactory.classId in the customizer's module, passing a MissingClassTable built
     * from the storage manager and that same module. Kind 11 takes the built-in class named by the
     * holder's fqName from the context module's built-ins.
     */
    fun defaultType(): SimpleTypeInfo =
        when (kind) {
            8 -> {
                val property = firstArg as BuiltInsCustomizer
                val module = property.settings().module
                ClassLookup.findClass(
                    module,
                    BuiltInClassFactory.classId,
                    MissingClassTable(secondArg as StorageManager, property.settings().module),
                ).defaultType
            }

            else -> {
                val source = (firstArg as ResolverContext).module
                source.builtIns.getBuiltInClass((secondArg as FqNameReferenceHolder).fqName).defaultType
            }
        }

    /**
     * Returns the unit value for branches run only for their effect, null for kind 15 and for kind
     * 1 without a message, and otherwise the value the branch computes.
     */
    override fun invoke(): Any? {
        val done = UnitValue.instance
        return when (kind) {
            0 -> {
                invokeAction()
                done
            }

            1 -> {
                // A null message skips the row lookup and makes the call return null rather than
                // the unit value.
                val message = secondArg as String?
                if (message != null) {
                    // Uses the context of the row's view and the tag CommentRowHolder, unlike kind
                    // 0, which takes its context from a TextView.
                    val context = (firstArg as CommentViewHolder).rowView.context
                    k_2.S(context, "CommentRowHolder", message)
                    done
                } else {
                    null
                }
            }

            2 -> {
                // The same object is handed to HeaderListener and read again in the finally block,
                // so an ImageDecoder left in it by then is closed whether or not decoding threw.
                val decoderRef = y_2()
                val decoder = firstArg as PlatformDecoder
                var source: ImageSource = decoder.source
                // The source is replaced only when preprocessing is enabled and its bytes are
                // detected as animated. In that case it becomes a BufferedImageSource over a
                // RewrittenSource of the original bytes, using a CacheDirLambda built from the
                // options' context; otherwise the original source is decoded as is.
                if (decoder.preprocessAnimated && ImageFormats.isAnimated(source.source())) {
                    val buffered = j_2.u(RewrittenSource(source.source()))
                    val context = decoder.options.context
                    source = BufferedImageSource(buffered, CacheDirLambda(context, 2), null)
                }
                try {
                    val imageSource = PlatformDecoder.createSource(firstArg as PlatformDecoder, source)
                    ImageDecoder.decodeDrawable(
                        imageSource,
                        HeaderListener(decoderRef, firstArg as PlatformDecoder, secondArg as u_2),
                    )
                } finally {
                    (decoderRef.F as ImageDecoder?)?.close()
                    // Closes whichever source was used, original or buffered, after the decoder
                    // has been closed.
                    source.close()
                }
            }

            // Finds the one constructor or function of the container whose mapped JVM signature
            // string equals the function's signature. The name <init> selects the container's
            // constructors, and any other name selects the functions with that identifier.
            3 -> {
                val function = firstArg as ReflectFunction
                val container = function.container
                val name = secondArg as String
                val signature = function.signature
                val members =
                    (
                        if (name == "<init>") {
                            CollectionUtils.toList(container.constructorDescriptors() as Iterable<*>) as Collection<*>
                        } else {
                            container.functionsByName(SimpleName.identifier(name))
                        }
                    ) as Iterable<*>
                val matching = ArrayList<Any?>()
                for (member in members) {
                    if (SignatureMapper.mapSignature(member as FunctionInfo).asString() == signature) {
                        matching.add(member)
                    }
                }
                // No match and several matches are both errors. The message lists every candidate,
                // one per line, or says that no members were found when that list renders empty.
                if (matching.size != 1) {
                    val allMembers = CollectionUtils.joinToString(members, "\n", null, null, Renderers.memberToString, 30)
                    throw ResolutionError(
                        "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                            (if (allMembers.length == 0) " no members found" else "\n" + allMembers),
                    )
                }
                // Exactly one match is known to exist here, so single returns it.
                CollectionUtils.single(matching) as FunctionInfo
            }

            4 -> invokeList()

            5 -> {
                // Renders an annotation as text: the canonical class name follows an @ sign, and
                // then the value entries are joined with a comma and space inside parentheses,
                // each entry formatted by Renderers.entryToString.
                val annotationClass = firstArg as Class<*>
                val values = secondArg as Map<*, *>
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                CollectionUtils.joinTo(values.entries, builder, ", ", "(", ")", 0, null, Renderers.entryToString, 48)
                builder.toString()
            }

            6 -> {
                // Builds an abstract interface named BuiltInClassFactory.className. It is placed
                // in the declaration that the factory's provider returns for its module, and its
                // supertypes come from that module's anyType.
                val factory = firstArg as BuiltInClassFactory
                val provider = factory.containerProvider
                val module = factory.module
                val container = provider.invoke(module) as DeclarationInfo
                val storageManager = secondArg as StorageManager
                val classInfo =
                    MutableClassInfo(
                        container,
                        BuiltInClassFactory.className,
                        MemberModality.ABSTRACT,
                        DeclarationKind.INTERFACE,
                        com.bumptech.glide.d_2.j1(module.builtIns.anyType) as Collection<*>,
                        storageManager,
                    )
                // The class is initialized with a BuiltInClassScope tied to the same storage
                // manager and an empty set before it is returned.
                classInfo.initialize(BuiltInClassScope(storageManager, classInfo), EmptySetValue.instance, null)
                classInfo
            }

            7 -> {
                // Wraps the built-ins' module in a BuiltInsCustomizer, whose BuiltInsLambda refers
                // back to these same built-ins.
                val builtIns: BuiltInsBase = firstArg as PlatformBuiltIns
                val module = builtIns.builtInsModule
                BuiltInsCustomizer(module, secondArg as StorageManager, BuiltInsLambda(builtIns, 9))
            }

            8 -> defaultType()

            9 -> {
                // Builds a new lazy Java class for another class info. Every component reference
                // is passed unchanged into a new JavaComponents, and the new ResolverContext
                // reuses the old type parameter resolver and qualifiers lazy value, so only the
                // wrapper objects are new.
                val javaClassDescriptor = firstArg as LazyJavaClass
                val classInfo = secondArg as ClassInfo
                val context = javaClassDescriptor.context
                val components = context.components as JavaComponents
                val copiedComponents =
                    JavaComponents(
                        components.storageManager,
                        components.finder,
                        components.binaryClassFinder,
                        components.binaryResolver,
                        components.signaturePropagation,
                        components.errorReporting,
                        components.resolverCache,
                        components.propertyInitializers,
                        components.samResolver,
                        components.sourceElements,
                        components.moduleClassLookup,
                        components.packagePartSource,
                        components.loopCheck,
                        components.module,
                        components.reflectionTypes,
                        components.qualifierResolver,
                        components.signatureEnhancer,
                        components.classesTracker,
                        components.settings,
                        components.typeChecker,
                        components.enhancementState,
                        components.moduleResolver,
                    )
                val copiedContext =
                    ResolverContext(
                        copiedComponents,
                        context.typeParameters as TypeParameterResolver,
                        context.qualifiersLazy as LazyValue,
                    )
                val container = javaClassDescriptor.containingDeclaration
                // The containing declaration and the Java class model are taken from the original
                // descriptor, so only the context and the class info differ.
                LazyJavaClass(copiedContext, container, javaClassDescriptor.jClass, classInfo)
            }

            11 -> defaultType()
            12 -> defaultQualifiers()
            13 -> defaultQualifiers()
            // Creates a lazy package from the package context's inner context and the given Java
            // package model.
            14 -> LazyJavaPackage((firstArg as JavaPackageContext).context, secondArg as JavaPackageModel)

            // The Java class finder knows no class names of a package in advance.
            15 -> null

            16 -> invokeList()
            17 -> invokeList()
            18 -> invokeList()
            // Runs the lazy type's computation directly and refines its result with the given
            // refiner.
            19 -> (firstArg as TypeRefiner).refineType((secondArg as LazyTypeInfo).computation.invoke() as TypeMarker)
            20 -> invokeList()
            21 -> descriptor()
            22 -> descriptor()
            23 -> descriptor()

            // Collects JSON name keys per element index into namesMap. Alternative names come from
            // an element's AlternativeNames annotation. When case-insensitive enums are configured
            // and the descriptor is an enum, each alternative is lowercased with Locale.ROOT and
            // the element's own lowercased name is added as well.
            24 -> {
                val descriptor = firstArg as TypeDescriptor
                val json = secondArg as JsonFormat
                val namesMap = LinkedHashMap<Any?, Any?>()
                // Lowercasing needs both conditions, so for a non-enum descriptor elementName
                // below stays null and only alternative names are passed on.
                val lowercaseNames = json.configuration.caseInsensitiveEnums && descriptor.kind() == EnumKind.instance
                com.bumptech.glide.d_2.u1(descriptor, json)
                val count = descriptor.elementsCount()
                for (index in 0 until count) {
                    val alternativeNames = ArrayList<Any?>()
                    for (annotation in descriptor.elementAnnotations(index) as Iterable<*>) {
                        if (annotation is AlternativeNames) {
                            alternativeNames.add(annotation)
                        }
                    }
                    // When singleOrNull gives null, this element contributes no alternative names.
                    val jsonNames = CollectionUtils.singleOrNull(alternativeNames) as AlternativeNames?
                    if (jsonNames != null) {
                        val names = jsonNames.names
                        if (names != null) {
                            for (alternative in names) {
                                var key: String = alternative
                                // For example, alternative CRIMSON on element 1 is passed as
                                // crimson with index 1 when lowercasing applies, and as CRIMSON
                                // otherwise.
                                if (lowercaseNames) {
                                    key = key.lowercase(Locale.ROOT)
                                }
                                com.bumptech.glide.d_2.E(namesMap, descriptor, key, index)
                            }
                        }
                    }
                    val elementName =
                        if (lowercaseNames) descriptor.elementName(index).lowercase(Locale.ROOT) else null
                    // Under lowercasing, element 1 named Red is also passed as red with index 1,
                    // alongside its alternatives.
                    if (elementName != null) {
                        com.bumptech.glide.d_2.E(namesMap, descriptor, elementName, index)
                    }
                }
                // A map left empty is replaced by the shared empty map value.
                if (namesMap.isEmpty()) EmptyMapValue.instance else namesMap
            }

            25 -> {
                val descriptor = firstArg as TypeDescriptor
                val count = descriptor.elementsCount()
                val names = arrayOfNulls<String>(count)
                if (count > 0) {
                    descriptor.elementName(0)
                    ElementNaming.fail(secondArg)
                }
                names
            }

            // Resolves the class reference within the given scope.
            26 -> Scope.resolve(firstArg as Scope, secondArg as ClassReference)

            else -> {
                invokeAction()
                done
            }
        }
    }

    /**
     * Reached from invoke for kinds 4, 16, 17, 18 and 20. result starts as the shared empty list,
     * which kind 4 returns for a type without arguments and kind 20 iterates when the supertypes
     * value is null.
     */
    fun invokeList(): List<*> {
        var result: List<*> = EmptyListValue.instance
        return when (kind) {
            // Turns each type argument into a TypeProjection. Star projections map to the shared
            // star value. Any other argument becomes a ReflectType whose variance follows the
            // projection kind, so an out argument becomes Variance.OUT.
            4 -> {
                val reflectType = firstArg as ReflectType
                val arguments = reflectType.type.arguments()
                if (!arguments.isEmpty()) {
                    // Created once before the loop and shared by the JavaTypeLambda of every
                    // argument.
                    val parameters = LazyFactory.create(LazyMode.PUBLICATION, TypeArgumentsInitializer(reflectType, 0))
                    // With no Java-type function supplied, the argument types get no Java type
                    // either; otherwise each gets a JavaTypeLambda bound to its own index.
                    val computeJavaType = secondArg as NoArgFunction?
                    val projections = ArrayList<Any?>(CollectionSizes.sizeOrDefault(arguments, 10))
                    var index = 0
                    for (argument in arguments) {
                        val nextIndex = index + 1
                        if (index < 0) {
                            com.bumptech.glide.d_2.O1()
                        }
                        val typeProjection = argument as TypeArgument
                        val projection: TypeProjection
                        if (typeProjection.isStarProjection()) {
                            projection = TypeProjection.star
                        } else {
                            val argumentType = typeProjection.type()
                            val javaType =
                                if (computeJavaType == null) null else JavaTypeLambda(reflectType, index, parameters, 2)
                            val argumentReflectType = ReflectType(argumentType, javaType)
                            projection =
                                when (typeProjection.projectionKind()) {
                                    ProjectionKind.INVARIANT -> TypeProjection(Variance.INVARIANT, argumentReflectType)
                                    ProjectionKind.IN_VARIANCE -> TypeProjection(Variance.IN, argumentReflectType)
                                    ProjectionKind.OUT_VARIANCE -> TypeProjection(Variance.OUT, argumentReflectType)
                                }
                        }
                        projections.add(projection)
                        index = nextIndex
                    }
                    result = projections
                }
                result
            }

            // Loads callable annotations for the proto container, using the member loader's name
            // table.
            16 -> {
                val context = (firstArg as MemberLoader).context
                (context.components as DeserializationParts).annotationLoader.loadCallableAnnotations(
                    secondArg as ProtoContainer,
                    context.nameResolver as NameTable,
                )
            }

            17 -> {
                // Loads the type parameter's annotations from its owner container and copies them
                // into a list.
                val typeParameter = firstArg as DeserializedTypeParam
                CollectionUtils.toList(
                    (typeParameter.context.components as DeserializationParts).annotationLoader
                        .loadTypeParameterAnnotations(typeParameter.ownerContainer, secondArg as ProtoTypeParameter) as Iterable<*>,
                )
            }

            18 -> {
                (secondArg as SupertypeSet).all()
                // The receiver of the refinement is always null here, so this check throws.
                k_2.x(null, "<this>")
                throw NullPointerException()
            }

            else -> {
                // Kind 20: refines each supertype of the captured constructor with the given
                // refiner, keeping their order.
                val supertypes = (firstArg as CapturedConstructor).supertypesLazy.value as List<*>?
                val source = (supertypes ?: result) as Iterable<*>
                val refiner = secondArg as TypeRefiner
                val refined = ArrayList<Any?>(CollectionSizes.sizeOrDefault(source, 10))
                for (supertype in source as Iterable<UnwrappedTypeInfo>) {
                    refined.add(supertype.refine(refiner))
                }
                refined
            }
        }
    }

    /**
     * Kind 0 passes a TextView's context, the tag WorkoutCommentRowHolder and the message to the
     * same helper that kind 1 of invoke uses. Every other kind fills the holder's value lazily
     * from the config.
     */
    @Throws(LoadException::class)
    fun invokeAction() {
        when (kind) {
            0 -> {
                val context = (firstArg as TextView).context
                k_2.S(context, "WorkoutCommentRowHolder", secondArg as String)
            }

            else -> {
                val binding = firstArg as LazyHolder
                // create runs only while value is null, so later calls reuse the first result, and
                // a create that returns null is tried again on the next call.
                if (binding.value == null) {
                    binding.value = binding.create(secondArg as Config)
                }
            }
        }
    }
}
