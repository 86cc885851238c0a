/*
 * Keeps the state of a suspended AuthRepository.updateClient call between resumes, with owner and
 * client fields saved across the suspension. When the awaited work finishes, invokeSuspend stores
 * its result, marks the label as resumed and calls updateClient again with this object. The client
 * argument is passed as null because the resumed call's state is held in this object's fields.
 */
package app.auth.repository;

import co.mellalin.login.user.ClientDto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClientContinuation extends ContinuationImpl {
    public AuthRepository owner;
    public ClientDto client;
    public Object result;
    public int label;
    public final AuthRepository repository;

    public ClientContinuation(AuthRepository repository, Continuation completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function that it is being resumed.
        this.label |= 0x80000000;
        return this.repository.updateClient(null, this);
    }
}
