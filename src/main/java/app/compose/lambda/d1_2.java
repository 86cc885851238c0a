/*
 * Evaluates a damped spring at an elapsed time, given a start value and velocity, and settles
 * toward the rest position held in a. Field g is the damping ratio and b the natural frequency,
 * which defaults to sqrt(50) ≈ 7.07. The first call derives the two roots d and e, or the damped
 * frequency f, and caches them behind flag c. Changing g or b after that first call does not
 * recompute them.
 */
package app.compose.lambda;

public final class d1_2 {
    public boolean c;
    public double d;
    public double e;
    public double f;
    public float a = 1.0F;
    public double b = Math.sqrt(50.0);
    public float g = 1.0F;

    // Returns the position in the high 32 bits and the velocity in the low 32 bits, both as float bits.
    public final long a(float value, float velocity, long timeMillis) {
        if (!this.c) {
            // Float.MAX_VALUE marks an unset rest position. The default of 1.0 passes this check.
            if (a == Float.MAX_VALUE) {
                throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
            }
            float ratio = this.g;
            double ratioValue = ratio;
            double ratioSquared = ratioValue * ratioValue;
            // With g = 2 and b = sqrt(50), the discriminant is 3. Then d ≈ 7.07·(1.732−2) ≈ −1.89
            // and e ≈ 7.07·(−2−1.732) ≈ −26.4, and both exponentials decay.
            if (ratio > 1.0F) {
                double frequency = this.b;
                double discriminant = ratioSquared - 1;
                this.d = Math.sqrt(discriminant) * frequency + -ratio * frequency;
                this.e = -ratio * frequency - Math.sqrt(discriminant) * frequency;
            } else if (ratio >= 0.0F && ratio < 1.0F) {
                // With g = 0.5, f = sqrt(0.75)·7.07 ≈ 6.12.
                this.f = Math.sqrt(1 - ratioSquared) * this.b;
            }
            this.c = true;
        }
        // The formulas work on the displacement from rest, and a is added back at the end.
        float displacement = value - a;
        // Milliseconds become seconds; for example, 16 ms gives 0.016.
        double seconds = timeMillis / 1000.0;
        float ratio = this.g;
        double position;
        double speed;
        if (ratio > 1.0F) {
            // Overdamped: sum of two decaying exponentials.
            double offset = displacement;
            double negativeRoot = this.e;
            double startVelocity = velocity;
            double positiveRoot = this.d;
            // The coefficients fit the start conditions. Their sum equals the displacement, and
            // coefficientA·e + coefficientB·d equals the start velocity.
            double coefficientA = offset - (negativeRoot * offset - startVelocity) / (negativeRoot - positiveRoot);
            double coefficientB = (offset * negativeRoot - startVelocity) / (negativeRoot - positiveRoot);
            double termA = Math.exp(negativeRoot * seconds) * coefficientA;
            position = Math.exp(positiveRoot * seconds) * coefficientB + termA;
            double speedA = Math.exp(negativeRoot * seconds) * (coefficientA * negativeRoot);
            speed = Math.exp(positiveRoot * seconds) * (coefficientB * positiveRoot) + speedA;
        } else if (ratio == 1.0F) {
            // Critically damped.
            double frequency = this.b;
            double offset = displacement;
            // At t = 0 the position equals the displacement, and the speed is coefficient −
            // frequency·displacement, which equals the start velocity.
            double coefficient = frequency * offset + velocity;
            double linear = coefficient * seconds + offset;
            position = Math.exp(-frequency * seconds) * linear;
            double decayed = Math.exp(-frequency * seconds) * linear;
            speed = Math.exp(-frequency * seconds) * coefficient + decayed * -frequency;
        } else {
            // Underdamped: decaying oscillation.
            double inverseOmega = 1 / this.f;
            double frequency = this.b;
            double offset = displacement;
            // The coefficient is chosen so that the speed at t = 0 is f·coefficient −
            // ratio·b·displacement, which equals the start velocity.
            double coefficient = (ratio * frequency * offset + velocity) * inverseOmega;
            double decay = Math.exp(-ratio * frequency * seconds);
            double cosTerm = Math.cos(this.f * seconds) * offset;
            position = decay * (Math.sin(this.f * seconds) * coefficient + cosTerm);
            double omega = this.f;
            double sinTerm = Math.sin(omega * seconds) * (-omega * offset);
            // The last term is the derivative of the decay factor, applied to the position already
            // computed.
            speed = (Math.cos(omega * seconds) * (coefficient * omega) + sinTerm) * decay + -frequency * position * ratio;
        }
        long positionBits = Float.floatToRawIntBits((float) (position + a));
        // The mask keeps the velocity's sign-extended bits out of the position half. For example,
        // position 1.0 and velocity 0 give 0x3F80000000000000.
        return Float.floatToRawIntBits((float) speed) & 0xffffffffL | positionBits << 32;
    }
}
