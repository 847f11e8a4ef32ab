/*
 * Orders category or app records ascending by their order value, with the record type chosen by
 * kind at construction; the kind must match the objects being sorted, or the casts throw
 * ClassCastException.
 */
package unnamed;

import com.obvera.rusapp.data.network.AppData;
import com.obvera.rusapp.data.network.CategoryData;

import java.util.Comparator;

public final class OrderComparator<T> implements Comparator<T> {
    // 0 compares CategoryData by order, 1 compares AppData by order.
    public final int kind;

    @Override
    public final int compare(T a, T b) {
        switch (this.kind) {
            case 0:
                // compareValues puts a null order before any non-null one and returns zero when
                // both are null.
                return kotlin.comparisons.ComparisonsKt.compareValues(((CategoryData) a).getOrder(), ((CategoryData) b).getOrder());
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((AppData) a).getOrder(), ((AppData) b).getOrder());
            default:
                throw null;
        }
    }

    public OrderComparator(int kind) {
        this.kind = kind;
    }
}
