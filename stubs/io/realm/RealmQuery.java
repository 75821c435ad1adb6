/*
 * Replacement for Realm's RealmQuery (stubs/io/realm): filters the stored objects of one class by
 * their fields, named as in the model class.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    static Object value(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        conditions.add(object -> Objects.equals(value(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(object -> Objects.equals(value(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        conditions.add(object -> {
            Object text = value(object, fieldName);
            return text != null && text.toString().contains(value);
        });
        return this;
    }

    /**
     * Unlike Realm, whose results are live and update after each commit, this stub returns a
     * snapshot list of the stored objects themselves; editing them changes the store without a
     * transaction.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        for (RealmObject object : realm.store) {
            if (clazz.isInstance(object) && conditions.stream().allMatch(c -> c.test(clazz.cast(object)))) {
                results.add(clazz.cast(object));
            }
        }
        return results;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        RealmResults<E> results = findAll();
        Comparator<E> comparator = Comparator.comparing(object -> (Comparable) value(object, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        results.sort(sortOrder == Sort.ASCENDING ? comparator : comparator.reversed());
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
