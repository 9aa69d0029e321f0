/*
 * Holds one policy record as mutable fields with empty defaults; toString prints only pageUrl and
 * leaves the other fields out.
 */
package pritatra.privacy.toupin.entity

class PolicyInfoObjModel {
     var id: Int = 0
     var privUid = ""
     var privContent = ""
     var channelId = ""
     var channelName = ""
     var channelType = ""
     var pageUrl = ""
     var createDate = ""

    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }


}
