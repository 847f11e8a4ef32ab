/*
 * Supplies shared no-argument functions that do nothing and return Unit; the three static
 * instances differ only in index, which invoke checks before returning.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitFunction extends Lambda implements Function0 {
    public static final UnitFunction ONE = new UnitFunction(1);
    public static final UnitFunction TWO = new UnitFunction(2);
    public static final UnitFunction ZERO = new UnitFunction(0);
    public final int index;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        // Indexes 0, 1 and 2 all return Unit.INSTANCE; any other index throws NullPointerException.
        if (i == 0 || i == 1) {
            return unit;
        }
        if (i != 2) {
            throw null;
        }
        return unit;
    }

    public UnitFunction(int index) {
        // The argument 0 gives Lambda an arity of zero, matching Function0.
        super(0);
        this.index = index;
    }
}
