package unnamed;

import j.i_2;
import j.n.b.k_2;

public final class UnitFunction extends k_2 implements j.n.a.a {
    public static final UnitFunction ONE = new UnitFunction(1);
    public static final UnitFunction TWO = new UnitFunction(2);
    public static final UnitFunction ZERO = new UnitFunction(0);
    public final int index;

    @Override
    public final Object e() {
        i_2 unit = i_2.a;
        int i = this.index;
        // Indexes 0, 1 and 2 all return i_2.a; any other index throws NullPointerException.
        if (i == 0 || i == 1) {
            return unit;
        }
        if (i != 2) {
            throw null;
        }
        return unit;
    }

    public UnitFunction(int index) {
        super(0);
        this.index = index;
    }
}
