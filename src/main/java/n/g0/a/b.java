package n.g0.a;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import g.c.d.p;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import k.a0;
import k.g0;

import l.e_2;
import l.f_2;

import n.h_2;

public final class b<T> implements h_2 {
    public static final a0 c;


    public static final Charset d;
    public final p<T> b;
    public final Gson a_4;


    public b(Gson gson, p<T> adapter) {
        this.a_4 = gson;
        this.b = adapter;
    }

    @Override
    public  Object a(Object value) throws IOException {
    e_2 buffer = new e_2();
    Charset charset = d;
    Writer writer = new OutputStreamWriter(new f_2(buffer), charset);
    JsonWriter jsonWriter = this.a_4.e(writer);
    this.b.b(jsonWriter, (T) value);
    // Closing the JSON writer also closes and flushes the OutputStreamWriter, so the buffer holds
    // every encoded character only after this.
    jsonWriter.close();
    return new g0(buffer.m(), c);
}

    static {
        a0.a builder = a0.f;
        // The media type declares UTF-8, matching the charset d used to encode the body.
        c = a0.a.a("application/json; charset=UTF-8");
        d = Charset.forName("UTF-8");
    }

}
