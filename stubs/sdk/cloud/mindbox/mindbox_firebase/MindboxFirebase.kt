// Stand-in for Mindbox's Firebase push plugin (cloud.mindbox:mindbox-firebase is not served
// here): the marker object handed to Mindbox init on Google builds.
package cloud.mindbox.mindbox_firebase

object MindboxFirebase
