/*
 * Builds a sheet layout in Compose. `SheetLayout` records which arguments changed in a packed
 * dirty value, fills in defaults for shape, elevation, the three colors, the `enabled` flag and
 * the state, and passes the resolved values into a `SheetLayoutContent` lambda with a vertical
 * orientation and a composition-scoped coroutine scope. `rememberState` creates or restores a
 * `SheetState` keyed by its inputs. `SheetLayout` calls it when the state argument is defaulted.
 * `Scrim` draws a color whose alpha animates with `visible`, and while visible it attaches
 * `onDismiss` to a pointer handler and to semantics. Each composable registers a restart lambda
 * holding its arguments so Compose can run it again.
 */
package app.ui.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import app.animation.AnimationSpec
import app.animation.FloatAnimations
import app.animation.TweenSpec
import app.compose.ComposeRoot
import app.compose.EmptyComposeRoot
import app.compose.composableLambda
import app.effects.Effects
import app.foundation.RestoreStateLambda
import app.gestures.Orientation
import app.graphics.Colors
import app.graphics.Shape
import app.input.PointerInput
import app.platform.CompositionLocals
import app.saveable.Saver
import app.scope.ScopeFactory
import app.semantics.Semantics
import app.shared.SharedUi
import app.unit.Density

object ItemLayout {
    @JvmField
    val MinSize: Float = 56f

    @JvmField
    val MidSize: Float = 125f

    @JvmField
    val MaxSize: Float = 640f

    @JvmStatic
    fun SheetLayout(
        sheetContent: Function3<*, Composer, Int, Unit>,
        modifier: ComposeRoot,
        sheetState: SheetState,
        gesturesEnabled: Boolean,
        shape: Shape,
        elevation: Float,
        backgroundColor: Long,
        contentColor: Long,
        scrimColor: Long,
        content: (Composer, Int) -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        // These locals start as the arguments and are replaced below when their default bit is
        // set.
        var enabled = gesturesEnabled
        var sheetElevation = elevation
        var background = backgroundColor
        var foreground = contentColor
        var scrim = scrimColor
        composer.startRestartGroup(-92970288)
        var dirty: Int
        // The sheetContent slot takes bits 0xe. A set default bit writes 6. Otherwise, if the
        // caller left the slot empty, it writes 4 when the lambda instance changed and 2 when it
        // did not.
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composer.changedInstance(sheetContent)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Each later parameter repeats this pattern in the next 3-bit slot: modifier 0x70, state
        // 0x380, enabled 0x1c00, shape 0xe000, elevation 0x70000, background 0x380000, foreground
        // 0x1c00000, scrim 0xe000000, content 0x70000000.
        val modifierDefault = defaults and 2
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(modifier)) 32 else 16
        }
        val stateDefault = defaults and 4
        // The sheetState slot is never compared through the composer. It only gets 0x80 when
        // defaulted.
        if (stateDefault != 0) {
            dirty = dirty or 0x80
        }
        val enabledDefault = defaults and 8
        if (enabledDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or if (composer.changed(enabled)) 2048 else 1024
        }
        if ((0xe000 and changed) == 0) {
            // For shape and the three colors, the composer comparison runs only when the default
            // bit is clear. A defaulted one is recorded with the lower, unchanged flag.
            dirty = dirty or if ((defaults and 0x10) == 0 && composer.changed(shape)) 16384 else 8192
        }
        val elevationDefault = defaults and 0x20
        if (elevationDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((0x70000 and changed) == 0) {
            dirty = dirty or if (composer.changed(sheetElevation)) 131072 else 65536
        }
        if ((0x380000 and changed) == 0) {
            val backgroundFlag: Int
            if ((defaults and 0x40) == 0 && composer.changed(background)) {
                backgroundFlag = 1048576
            } else {
                backgroundFlag = 524288
            }
            dirty = dirty or backgroundFlag
        }
        if ((0x1c00000 and changed) == 0) {
            dirty = dirty or if ((defaults and 0x80) == 0 && composer.changed(foreground)) 8388608 else 4194304
        }
        if ((0xe000000 and changed) == 0) {
            dirty = dirty or if ((defaults and 0x100) == 0 && composer.changed(scrim)) 67108864 else 33554432
        }
        if ((defaults and 0x200) != 0) {
            dirty = dirty or 0x30000000
        } else if ((0x70000000 and changed) == 0) {
            dirty = dirty or if (composer.changedInstance(content)) 536870912 else 268435456
        }
        val layoutModifier: ComposeRoot
        val state: SheetState
        val sheetShape: Shape
        // Nothing changed and the state is not defaulted: skip the whole group.
        if (stateDefault == 4 && (0x5b6db6db and dirty) == 306783378 && composer.skipping) {
            // Reached only when the state is defaulted, every masked slot reads as unchanged (a
            // defaulted 6 and an unchanged 2 both mask to 2), and the composer allows skipping.
            // The arguments are kept as they are so the restart lambda captures them.
            composer.skipToGroupEnd()
            layoutModifier = modifier
            state = sheetState
            sheetShape = shape
        } else {
            composer.startDefaults()
            // When bit 0 of `changed` is set and defaults are still valid, no default is computed
            // again. Only the dirty slots of the defaulted, composer-derived parameters are
            // cleared.
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                if (stateDefault != 0) {
                    dirty = dirty and 0x380.inv()
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                }
                if ((defaults and 0x40) != 0) {
                    dirty = dirty and 0x380000.inv()
                }
                if ((defaults and 0x80) != 0) {
                    dirty = dirty and 0x1c00000.inv()
                }
                layoutModifier = modifier
                sheetShape = shape
                dirty = if ((defaults and 0x100) != 0) dirty and 0xe000000.inv() else dirty
                state = sheetState
            } else {
                // This branch computes the default values. For each value it resolves, it clears
                // the matching dirty slot so no stale change flag is forwarded.
                if (modifierDefault != 0) {
                    layoutModifier = EmptyComposeRoot
                } else {
                    layoutModifier = modifier
                }
                if (stateDefault != 0) {
                    // Defaults 14 is 2|4|8, so `rememberState` uses `SheetAnimations.DefaultSpec`,
                    // `AlwaysConfirm` and `skipHalf` false, starting Hidden.
                    state = rememberState(SheetValue.Hidden, null, false, composer, 14)
                    dirty = dirty and 0x380.inv()
                } else {
                    state = sheetState
                }
                if (enabledDefault != 0) {
                    enabled = true
                }
                if ((defaults and 0x10) != 0) {
                    sheetShape = com.bumptech.glide.d_2.M0(composer).large
                    dirty = dirty and 0xe000.inv()
                } else {
                    sheetShape = shape
                }
                if (elevationDefault != 0) {
                    sheetElevation = SheetDefaults.Elevation
                }
                if ((defaults and 0x40) != 0) {
                    background = com.bumptech.glide.d_2.s0(composer).surface
                    dirty = dirty and 0x380000.inv()
                }
                if ((defaults and 0x80) != 0) {
                    // This line depends on `background` already being resolved above, so a
                    // defaulted content color follows the chosen background.
                    foreground = ContentColors.contentColorFor(background, composer)
                    dirty = dirty and 0x1c00000.inv()
                }
                if ((defaults and 0x100) != 0) {
                    composer.startReplaceableGroup(-112572414)
                    // The default scrim is the onSurface color at 0.32 alpha, computed inside its
                    // own replaceable group.
                    scrim = Colors.withAlpha(com.bumptech.glide.d_2.s0(composer).onSurface, 0.32f)
                    composer.endReplaceableGroup()
                    dirty = dirty and 0xe000000.inv()
                }
            }
            composer.endDefaults()
            // Density is read after `endDefaults` and is passed to the side effect along with the
            // resolved state.
            val density: Density = composer.consume(CompositionLocals.LocalDensity)
            Effects.sideEffect(SheetSideEffect(3, state, density), composer)
            composer.startReplaceableGroup(773894976)
            composer.startReplaceableGroup(-492369756)
            val remembered = composer.rememberedValue()
            val scopeHolder =
                if (remembered === io.sentry.r1_2.Z) {
                    ScopeFactory.create(Effects.coroutineContextOf(composer), composer)
                } else {
                    remembered
                }
            composer.endReplaceableGroup()
            val scope = (scopeHolder as CompositionScopedCoroutineScopeCanceller).coroutineScope
            composer.endReplaceableGroup()
            val orientation = Orientation.Vertical
            androidx.compose.foundation.layout.a_2.a(
                layoutModifier,
                null,
                false,
                composableLambda(
                    composer,
                    -1731958854,
                    SheetLayoutContent(
                        enabled,
                        state,
                        orientation,
                        sheetShape,
                        background,
                        foreground,
                        sheetElevation,
                        content,
                        scrim,
                        scope,
                        sheetContent,
                    ),
                ),
                composer,
                ((dirty shr 3) and 0xe) or 0xc00,
                6,
            )
        }
        // The restart lambda receives the resolved values together with the original `changed` and
        // `defaults`.
        composer.endRestartGroup()?.updateScope(
            LayoutRestartLambda(
                sheetContent,
                layoutModifier,
                state,
                enabled,
                sheetShape,
                sheetElevation,
                background,
                foreground,
                scrim,
                content,
                changed,
                defaults,
                1,
            ),
        )
    }

    @JvmStatic
    fun Scrim(
        color: Long,
        onDismiss: () -> Unit,
        visible: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-526532668)
        var dirty: Int
        // Each of the three slots gets 4, 32 or 256 when its argument changed, and 2, 16 or 128
        // when it did not.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(color)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changedInstance(onDismiss)) 32 else 16
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or if (composer.changed(visible)) 256 else 128
        }
        // 146 is 2|16|128, so skipping requires all three arguments to report unchanged.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (color != Colors.Unspecified) {
            // The alpha animates toward 1 when visible and toward 0 when hidden, using the given
            // tween.
            val alpha = FloatAnimations.animateFloat(if (visible) 1.0f else 0.0f, TweenSpec(0, null, 7), composer, 48)
            val closeLabel = SharedUi.stringResource(2, composer)
            val empty = io.sentry.r1_2.Z
            var dismissModifier: ComposeRoot = EmptyComposeRoot
            // While hidden, `dismissModifier` stays empty, so no tap or semantics handler is
            // attached.
            if (visible) {
                composer.startReplaceableGroup(-1375678423)
                val dismissChanged = composer.changedInstance(onDismiss)
                var tapHandler = composer.rememberedValue()
                // The tap block is rebuilt only when the `onDismiss` instance changes or nothing
                // is remembered yet.
                if (dismissChanged || tapHandler === empty) {
                    tapHandler = DismissOnTap(onDismiss, null)
                    composer.updateRememberedValue(tapHandler)
                }
                val tapBlock = tapHandler as Function2<*, *, *>
                composer.endReplaceableGroup()
                // The pointer input is keyed on `onDismiss`, along with the remembered tap block.
                val tapModifier = PointerInput.pointerInput(dismissModifier, onDismiss, tapBlock)
                composer.startReplaceableGroup(-1375678333)
                val semanticsChanged = composer.changed(closeLabel) or composer.changedInstance(onDismiss)
                var semanticsHandler = composer.rememberedValue()
                // The semantics block is rebuilt when either the label or `onDismiss` changes.
                if (semanticsChanged || semanticsHandler === empty) {
                    semanticsHandler = LabelSemantics(closeLabel, onDismiss, 2)
                    composer.updateRememberedValue(semanticsHandler)
                }
                val semanticsBlock = semanticsHandler as Function1<*, *>
                composer.endReplaceableGroup()
                dismissModifier = Semantics.semantics(tapModifier, true, semanticsBlock)
            }
            val fillModifier = androidx.compose.foundation.layout.d_2.c.q(dismissModifier)
            composer.startReplaceableGroup(-1375678045)
            // Alpha is part of the key, so each animated alpha value produces a new draw block
            // carrying that value.
            val drawChanged = composer.changed(color) or composer.changed(alpha)
            var drawHandler = composer.rememberedValue()
            if (drawChanged || drawHandler === empty) {
                drawHandler = ScrimDraw(color, alpha, 0)
                composer.updateRememberedValue(drawHandler)
            }
            val drawBlock = drawHandler as Function1<*, *>
            composer.endReplaceableGroup()
            androidx.compose.foundation.a_2.b(fillModifier, drawBlock, composer, 0)
        }
        composer.endRestartGroup()?.updateScope(ScrimRestart(color, onDismiss, visible, changed, 0))
    }

    @JvmStatic
    fun rememberState(
        initialValue: SheetValue,
        confirmValueChange: ((SheetValue) -> Boolean)?,
        skipHalfExpanded: Boolean,
        composer: Composer,
        defaults: Int,
    ): SheetState {
        var skipHalf = skipHalfExpanded
        composer.startReplaceableGroup(-126412120)
        // Bit 2 of `defaults` selects `SheetAnimations.DefaultSpec`. Without it the spec stays
        // null, because no spec parameter exists.
        val animationSpec: AnimationSpec?
        if ((defaults and 2) != 0) {
            animationSpec = SheetAnimations.DefaultSpec
        } else {
            animationSpec = null
        }
        val confirm: ((SheetValue) -> Boolean)?
        if ((defaults and 4) != 0) {
            confirm = AlwaysConfirm
        } else {
            confirm = confirmValueChange
        }
        // Bit 4 of `defaults` swaps the confirm callback for `AlwaysConfirm`, and bit 8 forces
        // `skipHalf` to false.
        if ((defaults and 8) != 0) {
            skipHalf = false
        }
        val density: Density = composer.consume(CompositionLocals.LocalDensity)
        // The movable group is keyed by `initialValue`, so a different initial value gets a group
        // of its own.
        composer.startMovableGroup(170051256, initialValue)
        val inputs = arrayOf<Any?>(initialValue, animationSpec, skipHalf, confirm, density)
        val restore = RestoreStateLambda(density, animationSpec, confirm, skipHalf, 3)
        // The call receives the inputs array, a Saver pairing `SaveSheetState` with the restore
        // lambda built from the same settings, and `SheetStateFactory` for creation. Its result is
        // cast to `SheetState`.
        val state =
            kotlin.jvm.internal.k_2.u1(
                inputs,
                Saver(SaveSheetState, restore),
                null,
                SheetStateFactory(initialValue, density, animationSpec, confirm, skipHalf),
                composer,
                4,
            ) as SheetState
        composer.endMovableGroup()
        composer.endReplaceableGroup()
        return state
    }
}
