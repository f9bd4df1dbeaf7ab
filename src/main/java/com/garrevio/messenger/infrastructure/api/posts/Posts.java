/*
 * Wrapper Jackson fills from a JSON object holding a "posts" array; it ignores unknown keys.
 */
package com.garrevio.messenger.infrastructure.api.posts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Posts {
    /**
     * Starts as an empty list, so a missing key yields no posts rather than null.
     */
    @JsonProperty("posts")
    public ArrayList<Post> posts = new ArrayList<>();
}
