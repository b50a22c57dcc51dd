/*
 * Fetches the conditions attached to one event code and delivers them, converted to EventCondition
 * objects, to a single listener. launch sends the code. The handlers then pass on either the
 * converted list or a failure message, which is null when no HTTP reply was received.
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.EventCondition;
import ve.org.yamamotors.jactracker.models.EventConditionResponse;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantThrows"})
public final class EventConditionsRequest extends BaseRequest<ArrayList<EventConditionResponse>> {

    public interface EventConditionsRequestListener {

        void onEventsRetrieved(ArrayList<EventCondition> conditionList);
        
        void onEventsConditionsRequestFailed(String message);
    }

    private final String eventCode;

    private final EventConditionsRequestListener listener;

    public EventConditionsRequest(final String eventCode, final EventConditionsRequestListener listener) {
        this.eventCode = eventCode;
        this.listener = listener;
    }

    @Override
    public void launch() {
        VisualSat.localApi().eventApi().getEventConditions(eventCode).enqueue(this);
    }

    @Override
    protected void onResponse(Response<ArrayList<EventConditionResponse>> response, Call<ArrayList<EventConditionResponse>> call) {
        if (response.isSuccessful()) {
            // The whole reply list is converted by EventConditionResponse.create before the single
            // listener call.
            listener.onEventsRetrieved(EventConditionResponse.create(response.body()));
        } else
            listener.onEventsConditionsRequestFailed(errorMessage(response));
    }

    @Override
    protected void onFailure(Throwable t, Call<ArrayList<EventConditionResponse>> call) {
        listener.onEventsConditionsRequestFailed(null);
    }
}
