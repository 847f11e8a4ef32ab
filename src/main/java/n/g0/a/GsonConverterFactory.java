/*
 * Retrofit converter factory. For each body type it fetches a Gson TypeAdapter and hands it, with
 * the same Gson, to the request or response converter, so all JSON goes through the one instance
 * passed in.
 */
package n.g0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory that uses [Gson] for its serialization and
 * deserialization.
 */
public final class GsonConverterFactory extends Converter.Factory {


    /**
     * Shared by both kinds of converter, so its registered adapters and settings apply in both
     * directions.
     */
    public final Gson gson;


    /**
     * Stores gson as given, with no null check.
     */
    public GsonConverterFactory(Gson gson) {

        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The request converter looks up the adapter for the declared type on this Gson instance
        // and writes bodies with it.
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        // The annotation arguments are not read, so every type gets Gson's adapter however the
        // method is annotated.
        return new GsonRequestBodyConverter<>(this.gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Same lookup as above, used to read response bodies.
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        // Makes a new converter per call, wrapping the adapter that Gson returns for the type.
        return new GsonResponseBodyConverter<>(this.gson, adapter);
    }
}
