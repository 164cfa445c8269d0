/*
 * Static helpers that mirror Kotlin's runtime null and initialization checks, taking the name or
 * expression before the value. Most of them call kotlin.jvm.internal.Intrinsics with the arguments
 * swapped into its value-first order. The two checkNotNull overloads throw NullPointerException
 * themselves, and the three lateinit helpers all end in the same
 * UninitializedPropertyAccessException.
 */
package checks;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/**
 * The Kotlin null checks that the compiled code calls, name first and value second; one class for
 * the NullChecks names of every package.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotNull(String name, Object value) {
        // For example, checkNotNull("user", null) throws with the message user must not be null.
        if (value == null) throw new NullPointerException(name + " must not be null");
    }

    public static void checkNotNullParameter(String name, Object value) {
        // Several methods below do the same swap and differ only in their names.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterIsNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        // Null equals only null; otherwise the first value's equals decides, so null and a
        // non-null value never match.
        return first == null ? second == null : first.equals(second);
    }

    public static void throwUninitializedPropertyAccess(String property) {
        // For example, the property name gives the message lateinit property name has not been
        // initialized.
        throw new UninitializedPropertyAccessException("lateinit property " + property + " has not been initialized");
    }

    public static void throwUninitialized(String property) {
        throwUninitializedPropertyAccess(property);
    }

    public static void throwUninitializedPropertyAccessException(String property) {
        throwUninitializedPropertyAccess(property);
    }

    public static CompletableJob createJob() {
        // Returns a new top-level job with no parent, since the parent argument is null.
        return JobKt.Job(null);
    }
}
