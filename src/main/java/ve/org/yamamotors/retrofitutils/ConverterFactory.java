/*
 * Wraps the converter registered after it, so it must be added to Retrofit before Gson to see the
 * body first.
 */
package ve.org.yamamotors.retrofitutils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads an empty reply body as null; any other body goes to the next converter (Gson).
 */
public final class ConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once, when Retrofit creates the converter for this type, not once per reply.
        final Converter<ResponseBody, ?> next = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // contentLength is -1 when the length is unknown, so such bodies still go to the
                // next converter.
                if (body.contentLength() == 0) return null;
                return next.convert(body);
            }
        };
    }
}
