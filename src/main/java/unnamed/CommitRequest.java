package unnamed;

/**
 * A pair handed from a producer to its consumer: a regex match with the text it was found in
 * (NevUtils.extractUrl), or a content kind with its content (ContentCommitConnection).
 */
public final class CommitRequest {
    public final Object matcher;
    public final Object value;

    public CommitRequest(Object matcher, Object value) {
        this.matcher = matcher;
        this.value = value;
    }
}
