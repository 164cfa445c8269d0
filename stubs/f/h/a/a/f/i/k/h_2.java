// Stand-in for DBFlow 4's Transaction and Transaction.Builder (R8 names h_2, h_2.a); a() = execute(),
// run at once on the calling thread.
package f.h.a.a.f.i.k;

import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

public class h_2 {
    private final a builder;

    public h_2(a builder) {
        this.builder = builder;
    }

    public void a() {
        builder.database.executeTransaction(builder.transaction);
    }

    public static class a {
        final ITransaction transaction;
        final f.h.a.a.a.b database;

        public a(ITransaction transaction, f.h.a.a.a.b database) {
            this.transaction = transaction;
            this.database = database;
        }
    }
}
