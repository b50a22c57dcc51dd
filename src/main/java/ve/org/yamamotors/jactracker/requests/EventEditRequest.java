/*
 * Sends an edited event to the server and returns the server's version of it, converted to an
 * Event, to the listener. The caller supplies the event already in its wire form, EventResponse. A
 * non-2xx reply reports the parsed server message instead, and a failure with no reply reports
 * null.
 */
package ve.org.yamamotors.jactracker.requests;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.Event;
import ve.org.yamamotors.jactracker.models.EventResponse;

@SuppressWarnings("RedundantThrows")
public final class EventEditRequest extends BaseRequest<EventResponse> {

    public interface EventEditListener {

        void onEventEditSuccessful(Event response);
        
        void onEventEditError(final String errorMessage);
    }

    private final EventResponse event;

    private final EventEditListener listener;

    public EventEditRequest(final EventResponse event, final EventEditListener listener) {
        this.event = event;
        this.listener = listener;
    }

    @Override
    public void launch() {
        VisualSat.localApi().eventApi().editEvent(event).enqueue(this);
    }

    @Override
    protected void onResponse(Response<EventResponse> response, Call<EventResponse> call) {
        if (response.isSuccessful()) {
            // The listener gets the event built from the reply body, not the object that was sent,
            // so any values the server set are included.
            listener.onEventEditSuccessful(response.body().create());
        } else
            listener.onEventEditError(errorMessage(response));
    }

    @Override
    protected void onFailure(Throwable t, Call<EventResponse> call) {
        listener.onEventEditError(null);
    }
}
