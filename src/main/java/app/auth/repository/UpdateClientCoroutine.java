/*
 * Suspend lambda that receives a UserProfileResponse, patches one client in the session's cached
 * profile and wraps the response in Success. The ClientDto given at construction supplies the
 * client id and the equipment value. When both that value and a stored profile exist, the matching
 * client entries are rewritten, the profile flow gets the new copy and its JSON is committed to
 * shared preferences. The Success carries the incoming response, not the patched copy.
 */
package app.auth.repository;

import android.content.SharedPreferences;

import app.auth.SessionStorage;
import app.result.Success;

import co.mellalin.login.user.ClientDto;
import co.mellalin.login.user.UserProfileResponse;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UpdateClientCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final ClientDto dto;
    public final AuthRepository repository;

    public UpdateClientCoroutine(ClientDto client, AuthRepository repository, Continuation completion) {
        super(2, completion);
        this.dto = client;
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each copy shares dto and repository with this instance; only value, the incoming
        // response, differs.
        UpdateClientCoroutine updateClientCoroutine = new UpdateClientCoroutine(this.dto, this.repository, completion);
        updateClientCoroutine.value = value;
        return updateClientCoroutine;
    }

    @Override
    public final Object invoke(Object response, Object completion) {
        return ((UpdateClientCoroutine) this.create((UserProfileResponse) response, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure, before any session state is touched.
        ResultKt.throwOnFailure(result);
        UserProfileResponse userProfileResponse = (UserProfileResponse) this.value;
        ClientDto clientDto = this.dto;
        String equipment = clientDto.getEquipment();
        // With null equipment nothing is written: the session stays as it was and the response is
        // still returned in a Success.
        if (equipment != null) {
            SessionStorage session = this.repository.getSession();
            UserProfileResponse current = session.getProfileFlow().getValue();
            // With no profile loaded yet there is nothing to patch, so the write is skipped.
            if (current != null) {
                // Replace the stored copy of this client with one carrying the new value, then persist the profile.
                Iterable iterable = (Iterable) current.getClients();
                // Sizes the list from the stored collection, falling back to 10 when its size is
                // not known.
                ArrayList<ClientDto> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (ClientDto storedClient : (Iterable<ClientDto>) iterable) {
                    // Every stored entry with the same id is replaced and the order is kept. For
                    // example, stored ids 4, 7 and 9 with dto id 7 give a list where only the
                    // entry with id 7 carries the equipment value.
                    if (storedClient.getId() == clientDto.getId()) {
                        storedClient = ClientDto.withDue(storedClient, equipment);
                    }
                    list.add(storedClient);
                }
                // The profile's own client, which the session reads first, gets the new value too.
                ClientDto client = current.getClient();
                if (client != null && client.getId() == clientDto.getId()) {
                    client = ClientDto.withDue(client, equipment);
                }
                // Only the clients change. Every other field is carried over from current.
                UserProfileResponse updated = current.copy(current.getUser(), current.getUsers(), current.getOrganizations(),
                        current.getTrainers(), list, client, current.getImages(), current.getStripePaymentSources());
                session.getProfileFlow().setValue(updated);
                SharedPreferences.Editor editor = session.getPrefs().edit();
                editor.putString("co.mellalin.login.PREFS_KEY_USER_RESPONSE", session.getProfileAdapter().toJson(updated));
                // commit writes synchronously on the calling thread, and its boolean result is
                // ignored.
                editor.commit();
            }
        }
        return new Success(userProfileResponse);
    }
}
