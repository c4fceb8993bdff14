package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of the link service's form body and answers. */
public final class CharsetHolder {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
