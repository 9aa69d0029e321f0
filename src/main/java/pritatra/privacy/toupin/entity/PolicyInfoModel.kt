/*
 * Holds a response's code, message and nested policy object, with obj starting as an empty
 * instance.
 */
package pritatra.privacy.toupin.entity

class PolicyInfoModel {
    var code = 0
    var msg = ""
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()

    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }


}
