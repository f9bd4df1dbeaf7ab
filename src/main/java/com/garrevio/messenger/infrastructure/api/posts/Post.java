/*
 * Holds the fields read from one element of the posts JSON array: the numeric id, the link, and
 * the date and modified timestamps, which are parsed by Iso8601Deserializer. Other JSON fields are
 * ignored, and null fields are left out when the object is written.
 */
package com.garrevio.messenger.infrastructure.api.posts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garrevio.messenger.util.jackson.Iso8601Deserializer;

import java.util.Date;

/**
 * One item of the wp/v2/posts answer. Unknown JSON fields are skipped, like Posts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Post {
    @JsonProperty("id")
    public Integer id;
    /**
     * A timestamp without a zone offset is read as UTC, which ApiTest checks.
     */
    @JsonProperty("date")
    @JsonDeserialize(using = Iso8601Deserializer.class)
    public Date date;
    @JsonProperty("modified")
    @JsonDeserialize(using = Iso8601Deserializer.class)
    public Date modified;
    @JsonProperty("link")
    public String link;
}
