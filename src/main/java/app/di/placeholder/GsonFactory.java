package app.di.placeholder;

import com.google.gson.Gson;
import com.google.gson.internal.Excluder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class GsonFactory implements i.a.a {
    public final NetworkModule module;

    public GsonFactory(NetworkModule module) {
        this.module = module;
    }

    /**
     * Builds a new Gson on every call; a null module throws NullPointerException.
     */
    @Override
    public Object get() {
        NetworkModule module = this.module;
        if (module != null) {
            Excluder excluder = Excluder.k;
            g.c.d.o serializationPolicy = g.c.d.o.DEFAULT;
            g.c.d.c namingPolicy = g.c.d.c.IDENTITY;
            HashMap instanceCreators = new HashMap<>();
            ArrayList<g.c.d.q> factories = new ArrayList<>();
            ArrayList<g.c.d.q> hierarchyFactories = new ArrayList<>();
            // Both lists start empty, so capacity is 0 + 0 + 3 = 3 and allFactories stays empty.
            int size = factories.size();
            int capacity = hierarchyFactories.size() + size + 3;
            // registered factories in reverse order, followed by the reversed hierarchy factories
            ArrayList<g.c.d.q> allFactories = new ArrayList<>(capacity);
            allFactories.addAll(factories);
            Collections.reverse(allFactories);
            ArrayList<g.c.d.q> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchyFactories);
            allFactories.addAll(reversedHierarchyFactories);
            // All arguments are positional, including the two 2 values and the ten booleans, so
            // their order must match this Gson constructor.
            Gson create = new Gson(excluder, namingPolicy, instanceCreators, false, false, false, true, false, true,
                    false, serializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
            j.n.b.j_2.d(create, "GsonBuilder()\n        .s\u2026apters?\n        .create()");
            return create;
        }
        throw null;
    }
}
