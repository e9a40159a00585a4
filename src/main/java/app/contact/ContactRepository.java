/*
 * Suspending lookup, create, update and delete of safety contacts by long id, in Kotlin's compiled
 * form: each method takes a Continuation that receives an ApiResult and returns Object, either the
 * result or a suspension marker.
 */
package app.contact;

import com.calvara.app.core.network.ApiResult;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ContactRepository {
    Object addContact(SafetyContactInput contact, Continuation<? super ApiResult<SafetyContact>> continuation);

    Object getAllContacts(Continuation<? super ApiResult<List<SafetyContact>>> continuation);

    Object updateContact(long id, SafetyContactInput contact, Continuation<? super ApiResult<SafetyContact>> continuation);

    Object deleteContact(long id, Continuation<? super ApiResult<Unit>> continuation);

    Object getContact(long id, Continuation<? super ApiResult<SafetyContact>> continuation);
}
