/*
 * Stand-in backend (see StubServer): home feed: banners, group zones and the mall list.
 */
package com.melvolio.stubserver

object HomeRoutes {
    fun install(r: Router, b: Backend) {
        val home = b.seed.getAsJsonObject("home")
        val created = now()

        r.on("wx/home/index") {
            mapOf("banner" to home.getAsJsonArray("banners").mapIndexed { i, e ->
                val o = e.asJsonObject
                mapOf(
                    "id" to o["id"].asInt, "name" to o["name"].asString, "url" to b.url(o["url"].asString),
                    "link" to b.url(o["link"].asString), "content" to o["name"].asString, "position" to i + 1,
                    "enabled" to true, "deleted" to false, "addTime" to created, "updateTime" to created
                )
            })
        }
        r.on("wx/lqlgroupon/GetGrouponAndMall") {
            val zones = b.seed.getAsJsonObject("group").getAsJsonArray("zones").map { e ->
                val o = e.asJsonObject
                mapOf(
                    "id" to o["id"].asInt, "name" to o["name"].asString, "minPrice" to o["minPrice"].asString,
                    "maxPrice" to o["maxPrice"].asString, "picUrl" to b.url(o["picUrl"].asString), "createTime" to created
                )
            }
            mapOf(
                "groupon" to page(zones, it.int("current", 1), it.int("size", 10)),
                "mall" to home.getAsJsonArray("mall").map { e ->
                    val o = e.asJsonObject
                    mapOf("name" to o["name"].asString, "picUrl" to b.url(o["picUrl"].asString), "redirectUrl" to b.url(o["redirectUrl"].asString))
                }
            )
        }
    }
}
