/*
 * Retrofit declarations for a company's events: listing them in a language, saving one, listing
 * types, units and conditions, and deleting by id.
 */
package ve.org.yamamotors.jactracker.api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ve.org.yamamotors.jactracker.models.EventAlarm;
import ve.org.yamamotors.jactracker.models.EventConditionResponse;
import ve.org.yamamotors.jactracker.models.EventResponse;
import ve.org.yamamotors.jactracker.models.EventTypeResponse;

public interface EventApi {

    @GET("api/event/ByUser")
    Call<ArrayList<EventResponse>> getUserEvents(@Query("companyId") long companyId, @Query("language") String language);

    /**
     * The whole event is posted as the JSON body and an EventResponse is read back.
     */
    @POST("api/Event")
    Call<EventResponse> editEvent(@Body EventResponse eventResponse);

    @GET("api/event/types")
    Call<ArrayList<EventTypeResponse>> getEventTypes(@Query("companyId") long companyId);

    /**
     * Unlike the other company queries here, companyId and eventId are int, not long.
     */
    @GET("api/event/units")
    Call<List<EventAlarm>> getUnitEvents(@Query("companyId") int companyId, @Query("eventId") int eventId);

    @GET("api/event/conditions")
    Call<ArrayList<EventConditionResponse>> getEventConditions(@Query("eventTypeCode") String code);

    /**
     * The id fills the {id} path segment, so 7 gives api/event/7.
     */
    @DELETE("api/event/{id}")
    Call<Object> deleteEvent(@Path("id") int eventId);
}
