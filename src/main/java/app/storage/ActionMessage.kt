/*
 * Pairs an action string with an optional payload of any type.
 */
package app.storage

class ActionMessage (val action:String, val payload:Any?)
