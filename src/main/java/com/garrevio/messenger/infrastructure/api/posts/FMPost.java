/*
 * Data holder that Jackson fills from one JSON object, mapping snake_case keys to camelCase public
 * fields through @JsonProperty. Date keys go through JodaDateTimeDeserializer; any key missing
 * from the JSON leaves its field null. Unlike Posts, the class does not ignore unknown properties,
 * so with Jackson's default settings an unexpected key makes deserialization fail.
 */
package com.garrevio.messenger.infrastructure.api.posts;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garrevio.messenger.util.jackson.JodaDateTimeDeserializer;

import java.util.Date;
import java.util.List;

/**
 * NON_NULL and the property order affect only serialization: null fields are left out, and the
 * listed keys are written in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ID",
        "post_author",
        "post_date",
        "post_date_gmt",
        "post_content",
        "post_title",
        "post_excerpt",
        "post_status",
        "comment_status",
        "ping_status",
        "post_password",
        "post_name",
        "to_ping",
        "pinged",
        "post_modified",
        "post_modified_gmt",
        "post_content_filtered",
        "post_parent",
        "guid",
        "menu_order",
        "post_type",
        "post_mime_type",
        "comment_count",
        "filter",
        "url",
        "label",
        "category",
        "tag",
        "sticky",
        "image"
})
public class FMPost {

    // The upper-case JSON key "ID" is bound to the field iD.
    @JsonProperty("ID")
    public Integer iD;
    @JsonProperty("post_author")
    public String postAuthor;
    @JsonProperty("post_date")
    @JsonDeserialize(using = JodaDateTimeDeserializer.class)
    public Date postDate;
    @JsonProperty("post_date_gmt")
    @JsonDeserialize(using = JodaDateTimeDeserializer.class)
    public Date postDateGmt;
    @JsonProperty("post_content")
    public String postContent;
    @JsonProperty("post_title")
    public String postTitle;
    @JsonProperty("post_excerpt")
    public String postExcerpt;
    // "expires" is missing from the order list above, so when serialized it comes after all the
    // listed properties.
    @JsonProperty("expires")
    @JsonDeserialize(using = JodaDateTimeDeserializer.class)
    public Date expires;
    @JsonProperty("post_status")
    public String postStatus;
    @JsonProperty("comment_status")
    public String commentStatus;
    @JsonProperty("ping_status")
    public String pingStatus;
    @JsonProperty("post_password")
    public String postPassword;
    @JsonProperty("post_name")
    public String postName;
    @JsonProperty("to_ping")
    public String toPing;
    @JsonProperty("pinged")
    public String pinged;
    @JsonProperty("post_modified")
    @JsonDeserialize(using = JodaDateTimeDeserializer.class)
    public Date postModified;
    @JsonProperty("post_modified_gmt")
    @JsonDeserialize(using = JodaDateTimeDeserializer.class)
    public Date postModifiedGmt;
    @JsonProperty("post_content_filtered")
    public String postContentFiltered;
    @JsonProperty("post_parent")
    public Integer postParent;
    @JsonProperty("guid")
    public String guid;
    @JsonProperty("menu_order")
    public Integer menuOrder;
    @JsonProperty("post_type")
    public String postType;
    @JsonProperty("post_mime_type")
    public String postMimeType;
    @JsonProperty("comment_count")
    public String commentCount;
    @JsonProperty("filter")
    public String filter;
    @JsonProperty("url")
    public String url;
    @JsonProperty("label")
    public String label;
    // Stays null, not empty, when the JSON has no "category" key, so readers must check for null.
    @JsonProperty("category")
    public List<String> category = null;
    // Elements are typed as Object, so Jackson stores each JSON value as a Map, List, String,
    // Number or Boolean, depending on what arrives.
    @JsonProperty("tag")
    public List<Object> tag = null;
    @JsonProperty("sticky")
    public Boolean sticky;
    @JsonProperty("image")
    public String image;

}
