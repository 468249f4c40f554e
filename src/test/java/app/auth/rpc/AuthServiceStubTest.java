/*
 * Calls AuthServiceImpl's binder dispatch directly with hand-built parcels, while a recording
 * Callbacks binder collects what each call answers. Codes 101 and 109 both end in a
 * no-sign-in-service failure on the callbacks, while dispatch returns false for code 110.
 */
package app.auth.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceStubTest {

    /** The caller's callbacks, sent as a binder in each call's parcel. */
    static class Callbacks extends Binder implements AuthCallbacks {
        final List<String> answers = new ArrayList<>();

        Callbacks() {
            // Registers this object under DESCRIPTOR, so the service, reading the binder back,
            // finds the local object and its calls land in answers.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void onCompleted() {
            answers.add("completed");
        }

        @Override
        public void onFailure(String status) {
            answers.add(status);
        }
    }

    @Test
    public void callsAreAnsweredOnTheCallbacksThatNoSignInServiceIsAvailable() {
        AuthServiceImpl service = new AuthServiceImpl(new FirebaseAuthImpl(new AuthInstance("key",
                new ApiConfig("https://identity.example/v1", "test"), new ApiConfig("https://identity.example/v2", "test"))));
        Callbacks callbacks = new Callbacks();

        // 101 goes to AuthServiceImpl; its request has no field the stub reads.
        Parcel data = Parcel.obtain();
        data.writeInt(1);
        data.writeStrongBinder(callbacks);
        // Rewinds so the dispatch reads from the first value written.
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        assertTrue(service.dispatchTransaction(101, data, reply, 0));
        reply.setDataPosition(0);
        // Throws if the service wrote an exception into the reply instead of a normal result.
        reply.readException();

        // 109 the stub serves itself: identifier and continue URI, then the REST call.
        data = Parcel.obtain();
        data.writeInt(1);
        data.writeString("ann@example.com");
        data.writeString(null);
        data.writeStrongBinder(callbacks);
        data.setDataPosition(0);
        assertTrue(service.dispatchTransaction(109, data, Parcel.obtain(), 0));

        // Answers arrive in call order; the second shows the URL built from the v1 config's base
        // and the key.
        assertEquals(List.of("No sign-in service is available for verifyCustomToken",
                "No sign-in service is available for https://identity.example/v1/createAuthUri?key=key"), callbacks.answers);
        assertFalse(service.dispatchTransaction(110, Parcel.obtain(), Parcel.obtain(), 0));
    }
}
