/*
 * Stores up to three object arguments and two integers together with a kind number, and when
 * invoked with a composer calls one of nine functions chosen by kind. Before each call it casts
 * the stored objects back to that function's parameter types. Each constructor fixes which slot
 * holds which argument, so a kind's slot layout must match the casts in invoke. A mismatch is only
 * found when invoke runs, as a ClassCastException.
 */
package unnamed

import bi.i_2
import common.ContentContainer
import d0.e0_2
import d0.w_2
import e8.h0_2
import f1.l_2
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import kotlin.jvm.internal.Lambda
import app.ui.content.i5_2
import app.ui.content.s5_2
import t0.k_2
import w2.q_2
import y1.f1_2

class ComposableLambdaWrapper : Lambda<Unit>, Function2<k_2, Int, Unit> {
    /**
     * Selects the branch in invoke; values 0 through 7 have their own branch, and any other value,
     * including negatives, falls to the else call.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val firstNumber: Int
    val third: Any?
    val secondNumber: Int

    /**
     * Fixes kind at 1 and puts the state in first, where the kind-1 branch casts it back to w_2.
     * The changed value goes to secondNumber, which that branch ORs with 1.
     */
    constructor(state: w_2, value: Any?, index: Int, extra: Any?, changed: Int) : super(2) {
        this.kind = 1
        this.first = state
        this.second = value
        this.firstNumber = index
        this.third = extra
        this.secondNumber = changed
    }

    /**
     * Fixes kind at 2, with the e0_2 state in second and the content function in third, matching
     * the casts in the kind-2 branch.
     */
    constructor(value: Any?, index: Int, state: e0_2, content: Function2<*, *, *>, changed: Int) : super(2) {
        this.kind = 2
        this.first = value
        this.firstNumber = index
        this.second = state
        this.third = content
        this.secondNumber = changed
    }

    /**
     * Puts modifier in first and value in second, the order kinds 3, 4, 6 and 7 read them. The
     * kind passed in must be one whose casts accept these types, or invoke throws.
     */
    constructor(value: Any?, modifier: l_2, content: dn.c_2, changed: Int, defaults: Int, kind: Int) : super(2) {
        this.kind = kind
        this.second = value
        this.first = modifier
        this.third = content
        this.firstNumber = changed
        this.secondNumber = defaults
    }

    /**
     * Takes every slot in stored order with no type checks, so all casts wait until invoke.
     */
    constructor(first: Any?, second: Any?, third: Any?, firstNumber: Int, secondNumber: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.firstNumber = firstNumber
        this.secondNumber = secondNumber
    }

    /**
     * The composer is forwarded unchanged. Kinds 1 and 2 OR secondNumber with 1, and every other
     * kind ORs firstNumber with 1 and passes secondNumber on as a plain final argument.
     */
    override fun invoke(composer: k_2, flag: Int) {
        when (kind) {
            // For example, a firstNumber of 6 becomes 7 before ts.e_2.N receives it, while an odd
            // value such as 7 stays 7.
            0 -> h0_2.g(
                first as l_2,
                second as String,
                third as TeamPresenceUiState,
                composer,
                ts.e_2.N(firstNumber or 1),
                secondNumber
            )

            1 -> com.bumptech.glide.c_2.p(
                first as w_2,
                second,
                firstNumber,
                third,
                composer,
                ts.e_2.N(secondNumber or 1)
            )

            2 -> com.bumptech.glide.c_2.i(
                first,
                firstNumber,
                second as e0_2,
                third as Function2<*, *, *>,
                composer,
                ts.e_2.N(secondNumber or 1)
            )

            3 -> i_2.g(
                second as i5_2,
                first as l_2,
                third as Function3<*, *, *, *>,
                composer,
                ts.e_2.N(firstNumber or 1),
                secondNumber
            )

            4 -> i_2.l(
                second as s5_2,
                first as l_2,
                third as Function3<*, *, *, *>,
                composer,
                ts.e_2.N(firstNumber or 1),
                secondNumber
            )

            5 -> p0.e_2.a(
                first as Function0<*>,
                second as q_2,
                third as Function2<*, *, *>,
                composer,
                ts.e_2.N(firstNumber or 1),
                secondNumber
            )

            6 -> ContentContainer(
                second as f1_2,
                first as l_2,
                third as Function2<*, *, *>,
                composer,
                ts.e_2.N(firstNumber or 1),
                secondNumber
            )

            7 -> rj.b_2.b(
                second as Function1<*, *>,
                first as l_2,
                third as Function1<*, *>,
                composer,
                ts.e_2.N(firstNumber or 1),
                secondNumber
            )

            else -> dk.g_2.a(
                first as Function0<*>,
                second as w2.i_2,
                third as Function2<*, *, *>,
                composer,
                ts.e_2.N(firstNumber or 1),
                secondNumber
            )
        }
    }
}
