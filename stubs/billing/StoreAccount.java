// Stand-in for the Google Play account behind the in-app purchase wrapper (billing.*), which no
// registry here serves. The account never pays: a purchase ends as not purchased and it owns
// nothing to restore. Only test code may switch it to paid, through setPaidForTest, which is
// package-private: tests in package billing call it; no app code lies in this package.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class StoreAccount {
    private static boolean paid;
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();

    private StoreAccount() {
    }

    /**
     * Test only. Paid: purchases complete and are owned from then on, so a later connection
     * restores them. Unpaid (the start): purchases fail and everything owned is dropped.
     */
    static synchronized void setPaidForTest(boolean paid) {
        StoreAccount.paid = paid;
        if (!paid) {
            owned.clear();
        }
    }

    /** The purchase of productId, or null when the account does not pay. */
    static synchronized Purchase buy(String productId) {
        if (!paid) {
            return null;
        }
        Purchase purchase = new Purchase(Collections.singletonList(productId), UUID.randomUUID().toString());
        owned.put(productId, purchase);
        return purchase;
    }

    static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned.values());
    }
}
