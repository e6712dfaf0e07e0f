package FenneLix;

/** Empty base of the components */
class ComponentBase
{
}
