/*
 * Collects standalone helpers that share no state. They cover writing grouped values into maps,
 * parcels and a BooleanWriter, null-only assertions and string concatenation. Others call
 * ViewModel factories, measure intrinsic sizes through NodeMeasureBlock, insert compose content
 * into a host, and configure a definition scope from a module.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.f0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.compose.content.ComposeContent
import app.compose.holder.ViewCompositionHolder
import app.compose.lambda.IntrinsicDimension
import app.compose.lambda.IntrinsicMeasureNode
import app.compose.lambda.IntrinsicMinMax
import app.compose.lambda.NodeMeasureBlock
import app.compose.measure.IntrinsicMeasurable
import app.compose.measure.IntrinsicMeasureScope
import app.compose.measure.IntrinsicRequest
import app.compose.measure.MeasureContext
import app.compose.restartable.RestartableContent
import app.compose.root.ComposeRoot
import app.compose.scroll.OffsetValue
import app.compose.view.ComposeHost
import app.compose.view.ComposeHostImpl
import app.compose.view.ComposeItem
import app.compose.view.ComposeRootResult
import app.compose.writer.BooleanWriter
import app.di.module.Module
import app.di.owner.ScopeOwner
import app.di.qualifier.NamedQualifier
import app.di.scope.DefinitionScope
import app.di.source.DefinitionSource
import app.di.spec.ScopeSpec
import app.flags.FlagHelper
import app.spec.ActionSpecHolder
import com.bumptech.glide.c_2
import java.util.HashMap
import kotlin.reflect.KClass

fun reset() {}

/**
 * Entries are written in the order 0 to 3, so on duplicate keys the later value wins: with key0
 * equal to key2, value2 stays.
 */
fun putIntEntries(
    value0: Int,
    map: HashMap<String, Int>,
    key0: String,
    value1: Int,
    key1: String,
    value2: Int,
    key2: String,
    value3: Int,
    key3: String,
) {
    map[key0] = value0
    map[key1] = value1
    map[key2] = value2
    map[key3] = value3
}

/**
 * A reader must read the int before the long to match this order.
 */
fun writeIntAndLong(parcel: Parcel, intValue: Int, longValue: Long) {
    parcel.writeInt(intValue)
    parcel.writeLong(longValue)
}

/**
 * This passes only for null; any non-null value throws ClassCastException.
 */
fun assertNullParcelable(parcelable: Parcelable?) {
    if (parcelable != null) {
        throw ClassCastException()
    }
}

fun assertNullObject(obj: Any?) {
    if (obj != null) {
        throw ClassCastException()
    }
}

/**
 * The four values are written in argument order, which a reader must follow.
 */
fun writeBooleans(writer: BooleanWriter, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
    writer.writeBoolean(first)
    writer.writeBoolean(second)
    writer.writeBoolean(third)
    writer.writeBoolean(fourth)
}

fun concatStrings(prefix: String, value: String): String {
    return buildString { append(prefix); append(value) }
}

fun enableFlag(root: ComposeRoot): ComposeRoot {
    val flagHelper = FlagHelper.default
    return flagHelper.withFlag(root, true)
}

fun <T : ViewModel> createViewModel(factory: ViewModelProvider.Factory, modelClass: Class<T>, extras: CreationExtras): T {
    return factory.create(modelClass)
}

/**
 * The KClass is turned into its Java class, and the two-argument create receives extras.
 */
fun <T : ViewModel> createViewModelFromKClass(factory: ViewModelProvider.Factory, modelClass: KClass<T>, extras: CreationExtras): T {
    return factory.create(modelClass.java, extras)
}

/**
 * This throws every time, whatever modelClass is.
 */
fun throwCreateUnsupported(modelClass: Class<*>) {
    throw UnsupportedOperationException(
        "`Factory.create(String, CreationExtras)` is not implemented. " +
            "You may need to override the method and provide a custom implementation. " +
            "Note that using `Factory.create(String)` is not supported and considered an error.",
    )
}

/**
 * All four intrinsic helpers follow the same steps with a different block index, Min or Max, and
 * dimension. Height variants pass size as the first constraint argument and width variants pass it
 * second. Each measures with the scope's layout direction and reads back the matching side.
 */
fun maxIntrinsicHeight(node: IntrinsicMeasureNode, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, size: Int): Int {
    val block = NodeMeasureBlock(node, 0)
    val request = IntrinsicRequest(measurable, IntrinsicMinMax.Max, IntrinsicDimension.Height, 1)
    val constraints = c_2.e(size, 0, 13)
    val layoutDirection = scope.getLayoutDirection()
    return block.measure(MeasureContext(scope, layoutDirection), request, constraints).height()
}

fun maxIntrinsicWidth(node: IntrinsicMeasureNode, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, size: Int): Int {
    val block = NodeMeasureBlock(node, 1)
    val request = IntrinsicRequest(measurable, IntrinsicMinMax.Max, IntrinsicDimension.Width, 1)
    val constraints = c_2.e(0, size, 7)
    val layoutDirection = scope.getLayoutDirection()
    return block.measure(MeasureContext(scope, layoutDirection), request, constraints).width()
}

fun minIntrinsicHeight(node: IntrinsicMeasureNode, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, size: Int): Int {
    val block = NodeMeasureBlock(node, 2)
    val request = IntrinsicRequest(measurable, IntrinsicMinMax.Min, IntrinsicDimension.Height, 1)
    val constraints = c_2.e(size, 0, 13)
    val layoutDirection = scope.getLayoutDirection()
    return block.measure(MeasureContext(scope, layoutDirection), request, constraints).height()
}

fun minIntrinsicWidth(node: IntrinsicMeasureNode, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, size: Int): Int {
    val block = NodeMeasureBlock(node, 3)
    val request = IntrinsicRequest(measurable, IntrinsicMinMax.Min, IntrinsicDimension.Width, 1)
    val constraints = c_2.e(0, size, 7)
    val layoutDirection = scope.getLayoutDirection()
    return block.measure(MeasureContext(scope, layoutDirection), request, constraints).width()
}

/**
 * For example, a value of 5 gives 105 when hasOffset is true and 5 otherwise.
 */
fun getAdjustedValue(offsetValue: OffsetValue): Float {
    if (offsetValue.hasOffset()) {
        return offsetValue.value() + 100
    }
    return offsetValue.value()
}

/**
 * The content is wrapped as root result, restartable content, then item, and inserted at index 1
 * of the host's items, after whatever sits at index 0.
 */
fun setComposeContent(host: ComposeHost, content: ComposeContent) {
    val hostImpl = host as ComposeHostImpl
    val holder = ViewCompositionHolder(null, 2)
    val rootResult = ComposeRootResult(content, 0)
    val restartable = RestartableContent(rootResult, true, -1010194746)
    val item = ComposeItem(null, holder, restartable)
    hostImpl.items.add(1, item)
}

/**
 * A fresh scope is made for each call, filled by the module, and returned.
 */
fun createAndApply(source: DefinitionSource, module: Module): DefinitionScope {
    val scope = DefinitionScope(source)
    module.configure(scope)
    return scope
}

/**
 * The returned string holds everything already in builder, plus what view.C() yields.
 */
fun appendViewName(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.C())
    return builder.toString()
}

fun concatWithInt(prefix: String, value: Int): String {
    return buildString { append(prefix); append(value) }
}

/**
 * For example, ("w=", 3, "px") gives "w=3px".
 */
fun concatIntString(prefix: String, value: Int, suffix: String): String {
    return buildString { append(prefix); append(value); append(suffix) }
}

fun concatIntStringInt(prefix: String, value1: Int, suffix: String, value2: Int): String {
    return buildString { append(prefix); append(value1); append(suffix); append(value2) }
}

fun concatUri(prefix: String, value: Uri): String {
    return buildString { append(prefix); append(value) }
}

fun concatFragment(prefix: String, fragment: f0_2, suffix: String): String {
    return buildString { append(prefix); append(fragment); append(suffix) }
}

fun plus(base: String, suffix: String): String = base + suffix

fun concatThree(s1: String, s2: String, s3: String): String {
    return buildString { append(s1); append(s2); append(s3) }
}

/**
 * builder is changed in place, so the result includes its earlier text: "a" with 7 and ';' gives
 * "a7;".
 */
fun appendIntChar(builder: StringBuilder, value: Int, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendLongString(builder: StringBuilder, value: Long, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

/**
 * A StringBuilder is returned, not a String, so callers can keep appending.
 */
fun builderIntString(prefix: String, value: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

fun builderIntStringIntString(s1: String, i1: Int, s2: String, i2: Int, s3: String): StringBuilder {
    return StringBuilder(s1).append(i1).append(s2).append(i2).append(s3)
}

fun builderTwo(s1: String, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(s2)
}

/**
 * Only the size is written here; the caller must write each element from the returned iterator so
 * that a reader sees the count first.
 */
fun writeListAndIterate(collection: List<*>, parcel: Parcel): Iterator<*> {
    parcel.writeInt(collection.size)
    return collection.iterator()
}

fun createQualifier(owner: ScopeOwner, ownerLabel: String, spec: ScopeSpec, specLabel: String, name: String): NamedQualifier {
    return NamedQualifier(name)
}

/**
 * The holder starts with value as its only entry.
 */
fun buildSpec(value: String): ActionSpecHolder {
    val holder = ActionSpecHolder()
    holder.add(value)
    return holder
}
