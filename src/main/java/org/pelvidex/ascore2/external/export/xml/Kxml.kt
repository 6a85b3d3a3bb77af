package org.pelvidex.ascore2.external.export.xml

import java.io.ByteArrayInputStream
import java.io.StringReader
import java.util.concurrent.ConcurrentHashMap
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import org.pelvidex.ascore2.external.export.mxml.out.MxmlAttribute
import org.pelvidex.ascore2.external.export.mxml.out.MxmlNode
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource

// A KxmlBase maps to an element by these rules, both ways:
// - the element's name is the class's name in kebab case less the class's prefix;
// - a constructor value that is a KxmlBase is a child element, a list of them several, named by
//   their own classes (so a value of an open or sealed type takes whichever subclass is there);
// - any other value is the element's text when its name is one of textNames, else an attribute
//   named by the value's name in kebab case.

/** The names of the constructor values that are the element's text rather than an attribute. */
private val textNames = setOf("text", "num", "name", "value")

private val constructorProperties = ConcurrentHashMap<KClass<*>, List<Pair<KParameter, KProperty1<out Any, *>>>>()

private val classesByName = ConcurrentHashMap<String, Any>()

private fun kebab(name: String): String = name.replace(Regex("(?<=.)([A-Z])"), "-$1").lowercase()

private fun properties(kClass: KClass<*>): List<Pair<KParameter, KProperty1<out Any, *>>> =
    constructorProperties.getOrPut(kClass) {
        kClass.primaryConstructor?.parameters.orEmpty().map { parameter ->
            parameter to kClass.memberProperties.first { it.name == parameter.name }
        }
    }

/** The element the object stands for. */
fun KxmlBase.toNode(): MxmlNode {
    var text: String? = null
    val attributes = mutableListOf<MxmlAttribute>()
    val children = mutableListOf<MxmlNode>()
    properties(this::class).forEach { (parameter, property) ->
        when (val value = property.getter.call(this)) {
            null -> {}
            is KxmlBase -> children += value.toNode()
            is List<*> -> value.filterIsInstance<KxmlBase>().mapTo(children) { it.toNode() }
            else -> if (parameter.name in textNames) text = value.toString()
            else attributes += MxmlAttribute(kebab(parameter.name!!), value.toString())
        }
    }
    return MxmlNode(kebab(this::class.simpleName!!).removePrefix(getPrefix()), text, attributes, children)
}

/**
 * The object of the class that the node stands for, or null where the node lacks a value the
 * class requires. Elements and attributes the class has no place for are passed over, and so are
 * child elements that can't be read. prefix is the prefix of the classes the elements name.
 */
fun <T : Any> MxmlNode.toKxml(kClass: KClass<T>, prefix: String): T? {
    if (kClass.isAbstract) return null
    val constructor = kClass.primaryConstructor ?: return null
    val arguments = mutableMapOf<KParameter, Any?>()
    constructor.parameters.forEach { parameter ->
        val value = read(parameter, prefix)
        when {
            value != null -> arguments[parameter] = value
            parameter.isOptional -> {}
            parameter.type.isMarkedNullable -> arguments[parameter] = null
            else -> return null
        }
    }
    return constructor.callBy(arguments)
}

private fun MxmlNode.read(parameter: KParameter, prefix: String): Any? {
    val kClass = parameter.type.classifier as KClass<*>
    return when {
        kClass == List::class -> (parameter.type.arguments.first().type!!.classifier as KClass<*>).let { itemClass ->
            children.mapNotNull { it.readAs(itemClass, prefix) }
        }
        KxmlBase::class.java.isAssignableFrom(kClass.java) -> children.firstNotNullOfOrNull { it.readAs(kClass, prefix) }
        else -> (if (parameter.name in textNames) text else attributes.find { it.name == kebab(parameter.name!!) }?.value)
            ?.trim()?.let { value ->
                when (kClass) {
                    Int::class -> value.toIntOrNull()
                    Float::class -> value.toFloatOrNull()
                    else -> value
                }
            }
    }
}

/** The node read as the class its name names, where that is the expected class or a subclass of it. */
private fun MxmlNode.readAs(expected: KClass<*>, prefix: String): Any? =
    classNamed(expected.java.`package`!!.name, prefix + name)
        ?.takeIf { expected.java.isAssignableFrom(it.java) }
        ?.let { toKxml(it, prefix) }

/** The class in the package whose name in kebab case is kebabName, if there is one. */
private fun classNamed(packageName: String, kebabName: String): KClass<*>? =
    classesByName.getOrPut("$packageName.$kebabName") {
        val className = kebabName.split("-").joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        runCatching { Class.forName("$packageName.$className").kotlin }.getOrDefault(Unit)
    } as? KClass<*>

/** The element as XML text, indented by level. */
fun MxmlNode.toXml(): String = StringBuilder().also { write(it, "") }.toString()

private fun MxmlNode.write(out: StringBuilder, indent: String) {
    out.append(indent).append('<').append(name)
    attributes.forEach { out.append(' ').append(it.name).append("=\"").append(escape(it.value)).append('"') }
    when {
        children.isNotEmpty() -> {
            out.append(">\n")
            children.forEach { it.write(out, "$indent  ") }
            out.append(indent).append("</").append(name).append(">\n")
        }
        text != null -> out.append('>').append(escape(text)).append("</").append(name).append(">\n")
        else -> out.append("/>\n")
    }
}

private fun escape(text: String): String =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/**
 * The root element of an XML document. The DTD a document names is not read: it would be
 * fetched over the network, and the elements are read without it. Throws SAXException where the
 * bytes are not well-formed XML.
 */
fun parseXml(bytes: ByteArray): MxmlNode {
    val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
    return builder.parse(ByteArrayInputStream(bytes)).documentElement.toNode()
}

private fun Element.toNode(): MxmlNode {
    val nodes = (0 until childNodes.length).map { childNodes.item(it) }
    val text = nodes.filter { it.nodeType == Node.TEXT_NODE || it.nodeType == Node.CDATA_SECTION_NODE }
        .joinToString("") { it.nodeValue }.trim()
    return MxmlNode(
        tagName, text.ifEmpty { null },
        (0 until attributes.length).map { attributes.item(it).let { MxmlAttribute(it.nodeName, it.nodeValue) } },
        nodes.filterIsInstance<Element>().map { it.toNode() }
    )
}
